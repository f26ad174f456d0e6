/*
 * Hosts the app: the activity builds a single MvgViewModel backed by a Room database and a
 * repository, and MainScreen switches between the departure board and the stop settings with two
 * tabs. Both screens receive the same view model, so a stop saved on one tab appears on the other
 * through its flows.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.room.Room
import com.example.data.db.MvgDatabase
import com.example.data.repository.MvgRepository
import com.example.ui.theme.MyApplicationTheme
import com.example.ui.viewmodel.MvgViewModel
import com.example.ui.viewmodel.MvgViewModelFactory

class MainActivity : ComponentActivity() {
    // Room opens the database file on its first query, so a factory that isn't used opens nothing.
    private val viewModel: MvgViewModel by viewModels {
        val database = Room.databaseBuilder(applicationContext, MvgDatabase::class.java, "mvg_database").build()
        MvgViewModelFactory(MvgRepository(database.savedStopDao()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MyApplicationTheme { MainScreen(viewModel) } }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: MvgViewModel) {
    // rememberSaveable keeps the selected tab across recreation; 0 is the board and any other
    // value shows the settings.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.app_name)) }) }) { padding ->
        Column(Modifier.padding(padding)) {
            TabRow(selectedTabIndex = tab) {
                Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("Departures") })
                Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("Stops") })
            }
            // Only the selected screen is composed, so leaving a tab cancels its clock and drops
            // its remembered state, such as an open add dialog.
            if (tab == 0) DepartureBoardScreen(viewModel) else StopSettingsScreen(viewModel)
        }
    }
}
