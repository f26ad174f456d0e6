/*
 * Tests MvgViewModel and MvgRepository against the local HTTP server that StandIn starts. The
 * cases cover station search filtering, the mapping of departures with missing fields, a pull with
 * nothing loaded, and a failed request. Each test instance gets its own in-memory Room database,
 * so saved stops never carry over between tests. waitUntil idles the main looper so the view
 * model's coroutines can finish.
 */
package com.example

import androidx.room.Room
import com.example.data.api.MvgLocationDto
import com.example.data.db.MvgDatabase
import com.example.data.db.SavedStop
import com.example.data.repository.MvgRepository
import com.example.ui.viewmodel.DeparturesUiState
import com.example.ui.viewmodel.MvgViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    /**
     * Touching StandIn runs its init before MvgApiClient is first used, and later instances reuse
     * the same server.
     */
    init {
        StandIn.start()
    }

    private val repository = MvgRepository(
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MvgDatabase::class.java).build().savedStopDao()
    )

    @Test
    fun searchListsOnlyStationsWithAnIdAndShortQueriesClearWithoutARequest() {
        val viewModel = MvgViewModel(repository)
        viewModel.updateSearchQuery("harras")
        waitUntil { !viewModel.isSearchingStops.value }
        // The stand-in also finds an address, a point of interest and a station without a globalId.
        assertEquals(4, runBlocking { repository.searchLocations("harras") }.size)
        // Of the four locations the repository returns, only the station with an id reaches
        // stopSearchResults.
        assertEquals(
            listOf(MvgLocationDto("STATION", 48.118, 11.5363, "de:09162:1130", "Harras", true, true)),
            viewModel.stopSearchResults.value
        )
        // A two-letter query is checked without waiting: the results must be empty and the search
        // flag false right after the call.
        viewModel.updateSearchQuery("ha")
        assertEquals(emptyList<MvgLocationDto>(), viewModel.stopSearchResults.value)
        assertFalse(viewModel.isSearchingStops.value)
    }

    @Test
    fun theBoardGetsTheStandInsDeparturesWithMissingFieldsFilledIn() {
        // The stop is inserted before the view model is built, so its first load already includes
        // it.
        runBlocking { repository.insertSavedStop(SavedStop(name = "Sendlinger Tor", globalId = "de:09162:50", walkingTimeMinutes = 4)) }
        val viewModel = MvgViewModel(repository)
        waitUntil { viewModel.departuresState.value is DeparturesUiState.Success }
        val departures = (viewModel.departuresState.value as DeparturesUiState.Success).departures
        assertEquals(6, departures.size)
        val tram = departures.first { it.label == "18" }
        assertEquals(listOf("Gondrellplatz", "TRAM", "Sendlinger Tor", true), listOf(tram.destination, tram.transportType, tram.stopName, tram.realtime))
        // The tram's realtime time is 60,000 ms after its planned time, which is one minute late.
        assertEquals(60_000L, tram.realtimeTimeMillis - tram.plannedTimeMillis)
        val scheduledOnly = departures.first { it.label == "N27" }
        // N27 has missing fields, so the expected values are Unknown for destination, Bus for line
        // and false for realtime, with the realtime time equal to the planned one.
        assertEquals(listOf("Unknown", "Bus", false), listOf(scheduledOnly.destination, scheduledOnly.line, scheduledOnly.realtime))
        assertEquals(scheduledOnly.plannedTimeMillis, scheduledOnly.realtimeTimeMillis)
    }

    @Test
    fun aPullWithNoStopsLoadedEndsTheRefreshAtOnce() {
        val viewModel = MvgViewModel(repository)
        viewModel.triggerPullToRefresh()
        // This is checked right after the call with no looper idling, so the flag must be cleared
        // synchronously.
        assertFalse(viewModel.isRefreshing.value)
    }

    @Test
    fun aFailedRequestShowsAnErrorOnTheBoard() {
        runBlocking { repository.insertSavedStop(SavedStop(name = "Nowhere", globalId = "de:09162:0", walkingTimeMinutes = 1)) }
        val viewModel = MvgViewModel(repository)
        waitUntil { viewModel.departuresState.value is DeparturesUiState.Error }
        // The Error message is the text of Retrofit's HTTP exception for a 404 answer.
        assertEquals(DeparturesUiState.Error("HTTP 404 Not Found"), viewModel.departuresState.value)
    }
}
