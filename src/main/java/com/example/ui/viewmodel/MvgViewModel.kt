/*
 * Keeps the screen state for a list of saved stops and their upcoming departures, plus a search
 * for new stations. The saved stops come from the repository as a flow. A collector started in
 * init triggers the first departure load, and a timer reloads every 30 seconds. Each refresh
 * fetches every stop's departures in parallel, maps them to DepartureUiModel and publishes one
 * combined list, or an error, through departuresState. Adding, deleting or editing a stop writes
 * to the repository and then refreshes with the stop list read straight from it. Station search
 * runs one coroutine at a time, and each new query cancels the previous one.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.data.api.MvgLocationDto
import com.example.data.db.SavedStop
import com.example.data.repository.MvgRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MvgViewModel(private val repository: MvgRepository) : ViewModel() {

    /**
     * The initial value is an empty list. The collector launched in init subscribes for the
     * ViewModel's whole lifetime, so WhileSubscribed keeps the upstream running and value follows
     * the database after its first emission.
     */
    val savedStops = repository.allSavedStops
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _departuresState = MutableStateFlow<DeparturesUiState>(DeparturesUiState.Idle)
    val departuresState = _departuresState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    /**
     * Stays 0 until the first refresh succeeds, and is only updated on success.
     */
    private val _lastUpdatedMillis = MutableStateFlow(0L)
    val lastUpdatedMillis = _lastUpdatedMillis.asStateFlow()

    private val _hideUnreachable = MutableStateFlow(false)
    val hideUnreachable = _hideUnreachable.asStateFlow()

    /**
     * Null means no filter. This class only stores the value and never applies it to the
     * departures.
     */
    private val _selectedStopFilter = MutableStateFlow<String?>(null)
    val selectedStopFilter = _selectedStopFilter.asStateFlow()

    // Stop search state
    private val _stopSearchQuery = MutableStateFlow("")
    val stopSearchQuery = _stopSearchQuery.asStateFlow()

    private val _stopSearchResults = MutableStateFlow<List<MvgLocationDto>>(emptyList())
    val stopSearchResults = _stopSearchResults.asStateFlow()

    private val _isSearchingStops = MutableStateFlow(false)
    val isSearchingStops = _isSearchingStops.asStateFlow()

    /**
     * Holds the most recent search coroutine so updateSearchQuery can cancel it.
     */
    private var searchJob: Job? = null

    init {
        // Initial default data prepopulation if database is empty
        viewModelScope.launch {
            // Seeds the two default stops only when the table has no rows, so a user who removes
            // them later does not get them back until the table is empty again.
            if (repository.getSavedStopsCount() == 0) {
                repository.insertSavedStop(
                    SavedStop(
                        name = "Johann-Clanze-Straße",
                        globalId = "de:09162:1335",
                        walkingTimeMinutes = 3,
                        sortOrder = 0
                    )
                )
                repository.insertSavedStop(
                    SavedStop(
                        name = "Harras",
                        globalId = "de:09162:1130",
                        walkingTimeMinutes = 12,
                        sortOrder = 1
                    )
                )
            }
        }

        // Listen for changes in database stops to auto refresh departures
        viewModelScope.launch {
            // The empty initial list is skipped. A refresh starts only while the state is still
            // Idle, so this fires once for the first non-empty list, and later changes rely on the
            // explicit refreshes in the stop methods.
            savedStops.collect { stops ->
                if (stops.isNotEmpty() && _departuresState.value is DeparturesUiState.Idle) {
                    refreshDepartures()
                }
            }
        }

        // Automatic periodic refresh timer (every 30 seconds)
        viewModelScope.launch {
            // delay is cancellable, so this loop ends when viewModelScope is cancelled.
            while (true) {
                delay(30_000)
                if (savedStops.value.isNotEmpty()) {
                    // A quiet refresh leaves an existing Success list on screen instead of
                    // switching to Loading.
                    refreshDepartures(quiet = true)
                }
            }
        }
    }

    fun setHideUnreachable(hide: Boolean) {
        _hideUnreachable.value = hide
    }

    fun setSelectedStopFilter(stopGlobalId: String?) {
        _selectedStopFilter.value = stopGlobalId
    }

    /**
     * The default stops are read from savedStops.value at call time. An empty list short-circuits
     * to an empty Success and clears the refreshing flag without launching anything.
     */
    fun refreshDepartures(quiet: Boolean = false, stops: List<SavedStop> = savedStops.value) {
        if (stops.isEmpty()) {
            _departuresState.value = DeparturesUiState.Success(emptyList())
            _isRefreshing.value = false
            return
        }

        // Loading is shown unless the call is quiet and a list is already displayed. For example,
        // a quiet timer refresh after an Error still shows Loading.
        if (!quiet || _departuresState.value !is DeparturesUiState.Success) {
            _departuresState.value = DeparturesUiState.Loading
        }

        // Each call launches its own coroutine and earlier ones are not cancelled, so overlapping
        // refreshes can finish in any order and the last to finish sets the state.
        viewModelScope.launch {
            try {
                // A failed request ends this scope, and the catch below shows it on the board.
                coroutineScope {
                    // Parallel fetch departures for all the saved stops
                    val deferredResults = stops.map { stop ->
                        async {
                            val list = repository.getDepartures(stop.globalId)
                            // The time falls back from realtime to planned to now. Planned falls
                            // back to that result too: with realtime null and planned 1000, both
                            // fields are 1000.
                            list.map { dto ->
                                val departureTime = dto.realtimeDepartureTime ?: dto.plannedDepartureTime ?: System.currentTimeMillis()
                                DepartureUiModel(
                                    line = dto.line ?: "Bus",
                                    destination = dto.destination ?: "Unknown",
                                    plannedTimeMillis = dto.plannedDepartureTime ?: departureTime,
                                    realtimeTimeMillis = departureTime,
                                    realtime = dto.realtime ?: false,
                                    transportType = dto.transportType ?: "BUS",
                                    stopName = stop.name,
                                    stopWalkingTimeMinutes = stop.walkingTimeMinutes,
                                    label = dto.label ?: dto.line ?: ""
                                )
                            }
                        }
                    }

                    // The results keep the saved-stop order and are not sorted by time. If any
                    // request throws, awaitAll rethrows and the scope cancels the other fetches.
                    val fetchedDepartures = deferredResults.awaitAll().flatten()
                    _departuresState.value = DeparturesUiState.Success(fetchedDepartures)
                    _lastUpdatedMillis.value = System.currentTimeMillis()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The error replaces any list being shown, for quiet refreshes as well.
                _departuresState.value = DeparturesUiState.Error(e.message ?: "Failed to retrieve departures")
            } finally {
                // Runs on success and failure alike, so the pull-to-refresh indicator is cleared
                // either way.
                _isRefreshing.value = false
            }
        }
    }

    fun triggerPullToRefresh() {
        // Set before refreshing. With no stops, refreshDepartures clears it again immediately.
        _isRefreshing.value = true
        refreshDepartures()
    }

    // Database interactions
    fun addStop(name: String, globalId: String, walkingTime: Int) {
        viewModelScope.launch {
            // Appends the new stop after the existing ones: with two stops it gets sortOrder 2.
            // The count comes from savedStops.value, which can lag behind the database.
            val stopCount = savedStops.value.size
            repository.insertSavedStop(
                SavedStop(
                    name = name,
                    globalId = globalId,
                    walkingTimeMinutes = walkingTime,
                    sortOrder = stopCount
                )
            )
            // savedStops catches up with the write only later, so the stops are read anew.
            refreshDepartures(stops = repository.allSavedStops.first())
        }
    }

    fun deleteStop(stop: SavedStop) {
        viewModelScope.launch {
            repository.deleteSavedStop(stop)
            refreshDepartures(stops = repository.allSavedStops.first())
        }
    }

    fun updateWalkingTime(stop: SavedStop, newWalkingTime: Int) {
        viewModelScope.launch {
            // copy keeps every other field of the stop, so the update targets the same row.
            repository.updateSavedStop(stop.copy(walkingTimeMinutes = newWalkingTime))
            refreshDepartures(stops = repository.allSavedStops.first())
        }
    }

    // Station Search methods
    fun updateSearchQuery(query: String) {
        _stopSearchQuery.value = query
        // A new query cancels the search still running for an older one.
        searchJob?.cancel()
        // Queries shorter than three characters only clear the results. For example, "Ha" clears
        // them and "Har" searches.
        if (query.length >= 3) {
            performStopSearch(query)
        } else {
            _stopSearchResults.value = emptyList()
            _isSearchingStops.value = false
        }
    }

    private fun performStopSearch(query: String) {
        // Set before launching, so the UI sees the searching state at once.
        _isSearchingStops.value = true
        searchJob = viewModelScope.launch {
            try {
                val results = repository.searchLocations(query)
                // Only keep stations that have an id
                val stationsOnly = results.filter { it.type == "STATION" && !it.id.isNullOrEmpty() }
                // isActive stops a cancelled search from overwriting results from a newer query.
                if (isActive) _stopSearchResults.value = stationsOnly
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // A cancelled search leaves the flag to the newer search or to the short-query
                // branch that replaced it.
                if (isActive) _isSearchingStops.value = false
            }
        }
    }
}
