/*
 * Keeps saved stops in a local store through the DAO and fetches locations and departures through
 * the shared MvgApiClient service. The saved-stop methods pass straight to the DAO with no extra
 * logic. Failures are handled differently for the two network calls: a failed search turns into an
 * empty list, while a failed departure lookup is logged and rethrown to the caller.
 */
package com.example.data.repository

import com.example.data.api.MvgApiClient
import com.example.data.api.MvgApiService
import com.example.data.api.MvgDepartureDto
import com.example.data.api.MvgLocationDto
import com.example.data.db.SavedStop
import com.example.data.db.SavedStopDao
import kotlinx.coroutines.flow.Flow

class MvgRepository(private val savedStopDao: SavedStopDao) {
    /**
     * Read once when the repository is built, so every collector gets this same Flow from the DAO.
     */
    val allSavedStops: Flow<List<SavedStop>> = savedStopDao.getAllSavedStops()

    suspend fun insertSavedStop(stop: SavedStop): Long {
        return savedStopDao.insertSavedStop(stop)
    }

    suspend fun updateSavedStop(stop: SavedStop) {
        savedStopDao.updateSavedStop(stop)
    }

    suspend fun deleteSavedStop(stop: SavedStop) {
        savedStopDao.deleteSavedStop(stop)
    }

    suspend fun deleteById(id: Long) {
        savedStopDao.deleteById(id)
    }

    suspend fun getSavedStopsCount(): Int {
        return savedStopDao.getCount()
    }

    // API Calls
    suspend fun searchLocations(query: String): List<MvgLocationDto> {
        return try {
            MvgApiClient.service.searchLocations(query)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed search, such as a network error, looks the same as a query with no matches.
            emptyList()
        }
    }

    suspend fun getDepartures(globalId: String): List<MvgDepartureDto> {
        // Unlike searchLocations, an error is passed on, so the board shows it instead of an
        // empty list.
        return try {
            MvgApiClient.service.getDepartures(globalId)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
