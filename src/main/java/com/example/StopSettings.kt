/*
 * Lets the user find stations and manage saved stops. Typing goes to the view model's search
 * query, and the results, the search flag and the saved stops come back as flows. They fill a
 * single lazy list: results first, then a heading, then the saved stops. Tapping add on a result
 * stores that location in local state, which opens a dialog asking for a walking time. Confirming
 * passes the name, id and minutes to addStop and closes the dialog. SavedStopSettingCard and
 * SearchResultStopRow are row layouts that report taps through callbacks.
 */
package com.example

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.api.MvgLocationDto
import com.example.data.db.SavedStop
import com.example.ui.viewmodel.MvgViewModel

@Composable
fun StopSettingsScreen(viewModel: MvgViewModel) {
    val stops by viewModel.savedStops.collectAsStateWithLifecycle()
    val query by viewModel.stopSearchQuery.collectAsStateWithLifecycle()
    val results by viewModel.stopSearchResults.collectAsStateWithLifecycle()
    val isSearching by viewModel.isSearchingStops.collectAsStateWithLifecycle()
    // Holds the location whose add dialog is open; null means no dialog is shown.
    val showDialogToAdd = remember { mutableStateOf<MvgLocationDto?>(null) }
    Column {
        // Every keystroke is passed to updateSearchQuery, and the spinner in the trailing slot
        // shows while isSearchingStops is true.
        OutlinedTextField(
            query,
            viewModel::updateSearchQuery,
            Modifier.fillMaxWidth().padding(16.dp),
            label = { Text("Search stations") },
            trailingIcon = { if (isSearching) CircularProgressIndicator(Modifier.size(24.dp)) },
            singleLine = true
        )
        LazyColumn {
            // Search results and saved stops share one LazyColumn so they scroll together, and the
            // add dialog state is handed to each result row.
            items(results.size, null, SettingsLocationContentType(SettingsLocationDefaultKey, results)) {
                with(SettingsLocationContent(results, showDialogToAdd)) { Content(it) }
            }
            item { Text("Saved stops", Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
            items(stops.size, null, SettingsStopContentType(SettingsStopDefaultKey, stops)) {
                with(SettingsStopContent(stops, viewModel)) { Content(it) }
            }
        }
    }
    // The dialog sits outside the Column, but AlertDialog opens its own window, so its place in
    // the tree does not affect the list layout.
    showDialogToAdd.value?.let { location ->
        var minutes by remember(location) { mutableStateOf("") }
        // Add stays disabled until the text parses as an Int, so toInt in onClick cannot throw.
        // For example, 7.5 or an empty field keep it disabled, while 7 enables it. A null name or
        // id reaches addStop as an empty string.
        AlertDialog(
            onDismissRequest = { showDialogToAdd.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.addStop(location.name.orEmpty(), location.id.orEmpty(), minutes.toInt())
                        showDialogToAdd.value = null
                    },
                    enabled = minutes.toIntOrNull() != null
                ) { Text("Add") }
            },
            dismissButton = { TextButton({ showDialogToAdd.value = null }) { Text("Cancel") } },
            title = { Text("Add ${location.name}") },
            text = {
                OutlinedTextField(
                    minutes,
                    { minutes = it },
                    label = { Text("Walking time (min)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
            }
        )
    }
}

@Composable
fun SavedStopSettingCard(stop: SavedStop, onWalkingTimeChange: (Int) -> Unit, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stop.name, style = MaterialTheme.typography.titleMedium)
                Text("${stop.walkingTimeMinutes} min walk", style = MaterialTheme.typography.bodySmall)
            }
            // Minus is disabled at 0, so this card never reports a value below 0; from 3, a tap
            // reports 2. Plus has no upper limit, and each tap reports the new total rather than a
            // delta.
            TextButton({ onWalkingTimeChange(stop.walkingTimeMinutes - 1) }, enabled = stop.walkingTimeMinutes > 0) { Text("−") }
            TextButton({ onWalkingTimeChange(stop.walkingTimeMinutes + 1) }) { Text("+") }
            // The content description includes the stop name, which the UI tests use to find the
            // delete button of one particular stop.
            IconButton(onDelete) { Icon(Icons.Filled.Delete, "Delete ${stop.name}") }
        }
    }
}

@Composable
fun SearchResultStopRow(location: MvgLocationDto, onAddClick: () -> Unit) {
    // The id is shown as supporting text, and the UI test waits for it to know that results have
    // arrived.
    ListItem(
        headlineContent = { Text(location.name.orEmpty()) },
        supportingContent = { Text(location.id.orEmpty()) },
        trailingContent = { IconButton(onAddClick) { Icon(Icons.Filled.Add, "Add ${location.name}") } }
    )
}
