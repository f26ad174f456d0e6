/*
 * Checks saved-stop persistence through the view model and repository on a file-backed Room
 * database under Robolectric. Each openRepository call builds a new Room instance on the same
 * file, so a later call sees what an earlier one wrote. The view-model tests wait for savedStops
 * to reach an expected state before asserting, because the writes land asynchronously.
 */
package com.example

import androidx.room.Room
import com.example.data.db.MvgDatabase
import com.example.data.db.SavedStop
import com.example.data.repository.MvgRepository
import com.example.ui.viewmodel.MvgViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StopsTest {
    init {
        StandIn.start()
    }

    // A new Room instance on the same file, as when the app starts anew.
    private fun openRepository() = MvgRepository(
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), MvgDatabase::class.java, "stops.db").build().savedStopDao()
    )

    /**
     * Pairs each name with its walking time, so one assertion checks both the order and the
     * values.
     */
    private fun names(viewModel: MvgViewModel) = viewModel.savedStops.value.map { it.name to it.walkingTimeMinutes }

    @Test
    fun firstStartSeedsAnEmptyTableAndDeletedStopsStayDeletedAfterARestart() {
        val first = MvgViewModel(openRepository())
        waitUntil { first.savedStops.value.size == 2 }
        assertEquals(listOf("Johann-Clanze-Straße" to 3, "Harras" to 12), names(first))
        // Deletes the first seeded stop; the restarted view model below must not seed it again,
        // because the table is no longer empty.
        first.deleteStop(first.savedStops.value[0])
        waitUntil { first.savedStops.value.size == 1 }

        val restarted = MvgViewModel(openRepository())
        waitUntil { restarted.savedStops.value.isNotEmpty() }
        assertEquals(listOf("Harras" to 12), names(restarted))
    }

    @Test
    fun anAddedStopGoesLastAndAWalkingTimeChanges() {
        val viewModel = MvgViewModel(openRepository())
        waitUntil { viewModel.savedStops.value.size == 2 }
        viewModel.addStop("Marienplatz", "de:09162:2", 7)
        waitUntil { viewModel.savedStops.value.size == 3 }
        // The expected id 3 and sortOrder 2 put the new stop one past the two seeded rows.
        assertEquals(SavedStop(3, "Marienplatz", "de:09162:2", 7, 2), viewModel.savedStops.value.last())
        viewModel.updateWalkingTime(viewModel.savedStops.value[0], 5)
        waitUntil { viewModel.savedStops.value[0].walkingTimeMinutes == 5 }
        assertEquals(listOf("Johann-Clanze-Straße" to 5, "Harras" to 12, "Marienplatz" to 7), names(viewModel))
    }

    @Test
    fun stopsComeOrderedByIsCustomOrderNotByInsertion() = runBlocking {
        val repository = openRepository()
        repository.insertSavedStop(SavedStop(name = "Harras", globalId = "de:09162:1130", walkingTimeMinutes = 12, sortOrder = 1))
        // No sortOrder is given, so SavedStop's default applies; the expected result puts this
        // stop before Harras's 1 even though it was inserted later.
        repository.insertSavedStop(SavedStop(name = "Marienplatz", globalId = "de:09162:2", walkingTimeMinutes = 7))
        assertEquals(listOf("Marienplatz", "Harras"), repository.allSavedStops.first().map { it.name })
    }
}
