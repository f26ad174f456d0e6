/*
 * Room database at schema version 1 holding SavedStop rows, reached through savedStopDao.
 */
package com.example.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SavedStop::class], version = 1, exportSchema = false)
public abstract class MvgDatabase : RoomDatabase() {
    public abstract fun savedStopDao(): SavedStopDao
}
