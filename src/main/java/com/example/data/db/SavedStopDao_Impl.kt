package com.example.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SavedStopDao_Impl(
  __db: RoomDatabase,
) : SavedStopDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfSavedStop: EntityInsertAdapter<SavedStop> = object :
      EntityInsertAdapter<SavedStop>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `saved_stops` (`id`,`name`,`globalId`,`walkingTimeMinutes`,`isCustomOrder`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SavedStop) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.globalId)
      statement.bindLong(4, entity.walkingTimeMinutes.toLong())
      statement.bindLong(5, entity.sortOrder.toLong())
    }
  }

  private val __deleteAdapterOfSavedStop: EntityDeleteOrUpdateAdapter<SavedStop> = object :
      EntityDeleteOrUpdateAdapter<SavedStop>() {
    protected override fun createQuery(): String = "DELETE FROM `saved_stops` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SavedStop) {
      statement.bindLong(1, entity.id)
    }
  }

  private val __updateAdapterOfSavedStop: EntityDeleteOrUpdateAdapter<SavedStop> = object :
      EntityDeleteOrUpdateAdapter<SavedStop>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `saved_stops` SET `id` = ?,`name` = ?,`globalId` = ?,`walkingTimeMinutes` = ?,`isCustomOrder` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SavedStop) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.globalId)
      statement.bindLong(4, entity.walkingTimeMinutes.toLong())
      statement.bindLong(5, entity.sortOrder.toLong())
      statement.bindLong(6, entity.id)
    }
  }

  public override suspend fun insertSavedStop(stop: SavedStop): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSavedStop.insertAndReturnId(_connection, stop)
  }

  public override suspend fun updateSavedStop(stop: SavedStop): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfSavedStop.handle(_connection, stop)
  }

  public override suspend fun deleteSavedStop(stop: SavedStop): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfSavedStop.handle(_connection, stop)
  }

  public override fun getAllSavedStops(): Flow<List<SavedStop>> {
    val _sql: String = "SELECT * FROM saved_stops ORDER BY isCustomOrder ASC"
    return createFlow(__db, false, arrayOf("saved_stops")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfGlobalId: Int = getColumnIndexOrThrow(_stmt, "globalId")
        val _columnIndexOfWalkingTimeMinutes: Int = getColumnIndexOrThrow(_stmt,
            "walkingTimeMinutes")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "isCustomOrder")
        val _result: MutableList<SavedStop> = mutableListOf()
        while (_stmt.step()) {
          _result.add(SavedStop(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName),
              _stmt.getText(_columnIndexOfGlobalId),
              _stmt.getLong(_columnIndexOfWalkingTimeMinutes).toInt(),
              _stmt.getLong(_columnIndexOfSortOrder).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM saved_stops"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM saved_stops WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
