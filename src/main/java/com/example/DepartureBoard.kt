/*
 * Draws the live departure board: a header row with the last update time and a switch that hides
 * unreachable departures, a scrollable row of stop filter chips, and a pull-to-refresh list. Every
 * value shown is collected from MvgViewModel's flows, and user actions go straight back to its
 * setters. The view model therefore owns all state except a local one-second clock. That clock
 * value feeds both the filter and each row, so minutes and reachability change between network
 * refreshes. DepartureRowCard renders one departure, coloring its label by transport type and
 * showing the minutes left and how soon the rider must leave.
 */
package com.example

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.theme.MvgBlue
import com.example.ui.theme.MvgGreen
import com.example.ui.theme.MvgRed
import com.example.ui.theme.MvgTeal
import com.example.ui.viewmodel.DepartureUiModel
import com.example.ui.viewmodel.DeparturesUiState
import com.example.ui.viewmodel.MvgViewModel
import java.text.DateFormat
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DepartureBoardScreen(viewModel: MvgViewModel) {
    // collectAsStateWithLifecycle stops collecting while the screen's lifecycle is below STARTED,
    // so these values stay at their last emission while the app is in the background.
    val state by viewModel.departuresState.collectAsStateWithLifecycle()
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
    val lastUpdated by viewModel.lastUpdatedMillis.collectAsStateWithLifecycle()
    val hideUnreachable by viewModel.hideUnreachable.collectAsStateWithLifecycle()
    val stopFilter by viewModel.selectedStopFilter.collectAsStateWithLifecycle()
    val stops by viewModel.savedStops.collectAsStateWithLifecycle()
    // One clock for every row, ticking so that the minutes count down between refreshes.
    val currentTimeMillis = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, the loop starts once when the board enters composition and is cancelled when
    // it leaves, for example when the Stops tab is selected; delay is where cancellation takes
    // effect.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1_000)
            currentTimeMillis.value = System.currentTimeMillis()
        }
    }
    Column {
        Row(
            Modifier.padding(horizontal = 16.dp),
            Arrangement.spacedBy(8.dp),
            Alignment.CenterVertically
        ) {
            // Before the first successful load lastUpdated is 0, so the text is empty but keeps
            // its weight and still pushes the switch to the end of the row.
            Text(
                if (lastUpdated > 0) "Updated " + DateFormat.getTimeInstance().format(lastUpdated) else "",
                Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            Text("Hide unreachable", style = MaterialTheme.typography.bodySmall)
            Switch(hideUnreachable, viewModel::setHideUnreachable)
        }
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The All stops chip is selected only when no filter is set, and each saved stop's
            // chip is selected when the filter equals its globalId.
            FilterChip(stopFilter == null, { viewModel.setSelectedStopFilter(null) }, { Text("All stops") })
            stops.forEach { stop ->
                FilterChip(stopFilter == stop.globalId, { viewModel.setSelectedStopFilter(stop.globalId) }, { Text(stop.name) })
            }
        }
        // The indicator is driven by isRefreshing from the view model, not by this box, so the
        // spinner shows until the view model clears that flag.
        PullToRefreshBox(isRefreshing, viewModel::triggerPullToRefresh, Modifier.fillMaxSize()) {
            when (val current = state) {
                // Idle draws nothing, leaving the area empty until the view model moves to
                // Loading.
                DeparturesUiState.Idle -> Unit
                DeparturesUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is DeparturesUiState.Error -> Text(current.message, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
                is DeparturesUiState.Success -> {
                    // The filter holds a globalId but departures carry only a stop name, so the
                    // name is looked up among the saved stops and departures are matched by name.
                    // If the filter names a stop that is no longer saved, stopName is null and no
                    // departure matches.
                    val stopName = stops.firstOrNull { it.globalId == stopFilter }?.name
                    // Both conditions must hold: with the switch on and a stop chosen, a departure
                    // is kept only if it belongs to that stop and isReachable returns true for the
                    // current clock value.
                    val departures = current.departures.filter {
                        (stopFilter == null || it.stopName == stopName) &&
                            (!hideUnreachable || it.isReachable(currentTimeMillis.value))
                    }
                    LazyColumn(Modifier.fillMaxSize()) {
                        // The placeholder item is added next to the items call below, which then
                        // has zero rows, so an empty filter result shows the message instead of a
                        // blank list.
                        if (departures.isEmpty()) item { Text("No departures", Modifier.padding(16.dp)) }
                        // A null key keys rows by position, and the clock is passed as the state
                        // object rather than its current value.
                        items(departures.size, null, LiveBoardItemContentType(LiveBoardDefaultKey, departures)) {
                            with(LiveBoardItemContent(departures, currentTimeMillis)) { Content(it) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DepartureRowCard(departure: DepartureUiModel, nowMillis: Long) {
    // The same nowMillis feeds reachability, the leave-within minutes and the minutes left, so all
    // three texts on a card agree at each tick.
    val reachable = departure.isReachable(nowMillis)
    // Transport types are matched as exact strings; any other value, including BUS, gets the teal
    // color.
    val lineColor = when (departure.transportType) {
        "UBAHN" -> MvgBlue
        "SBAHN" -> MvgGreen
        "TRAM" -> MvgRed
        else -> MvgTeal
    }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                departure.label,
                Modifier.background(lineColor, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(departure.destination, style = MaterialTheme.typography.titleMedium)
                Text("${departure.transportType} · ${departure.stopName}", style = MaterialTheme.typography.bodySmall)
                // Unreachable departures show the warning in the error color instead of a
                // countdown, so catchMinutesRemaining is called only for reachable ones.
                Text(
                    if (reachable) "Leave within ${departure.catchMinutesRemaining(nowMillis)} min"
                    else "Not reachable on foot",
                    color = if (reachable) MvgGreen else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("${departure.minutesRemaining(nowMillis)} min", style = MaterialTheme.typography.titleLarge)
                // A departure without live data is labeled scheduled; the board test counts these
                // labels.
                Text(if (departure.realtime) "live" else "scheduled", style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
