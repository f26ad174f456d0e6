/*
 * Room data access for the saved_stops table: suspend calls change or count rows, and the full
 * list comes as a Flow that emits again after the table changes.
 */
package com.example.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
public interface SavedStopDao {
    /**
     * REPLACE overwrites any row with the same id; the returned Long is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public suspend fun insertSavedStop(stop: SavedStop): Long

    @Update
    public suspend fun updateSavedStop(stop: SavedStop)

    /**
     * The row is matched by the stop's primary key id.
     */
    @Delete
    public suspend fun deleteSavedStop(stop: SavedStop)

    /**
     * Stops sharing a sortOrder value come back in no guaranteed order.
     */
    @Query("SELECT * FROM saved_stops ORDER BY isCustomOrder ASC")
    public fun getAllSavedStops(): Flow<List<SavedStop>>

    @Query("SELECT COUNT(*) FROM saved_stops")
    public suspend fun getCount(): Int

    /**
     * An id with no matching row deletes nothing.
     */
    @Query("DELETE FROM saved_stops WHERE id = :id")
    public suspend fun deleteById(id: Long)
}
