/*
 * Room entity for one saved stop row; the sortOrder property is stored in a column named
 * isCustomOrder.
 */
package com.example.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert, and every new stop gets sortOrder 0 unless one
 * is given.
 */
@Entity(tableName = "saved_stops")
public data class SavedStop(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val globalId: String,
    val walkingTimeMinutes: Int,
    @ColumnInfo(name = "isCustomOrder") val sortOrder: Int = 0
)
