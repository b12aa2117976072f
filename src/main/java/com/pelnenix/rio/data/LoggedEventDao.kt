/*
 * Room DAO over the events table. Callers can read the newest event, read an ascending batch of at
 * most numEvents rows with ids up to lastId, and remove such a batch by its first and last id
 * through deleteRange, which includes both ends. Count, insert and clear-all work on the same
 * table.
 */
package com.pelnenix.rio.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
@JvmSuppressWildcards
internal interface LoggedEventDao {
    @Query("SELECT * FROM events_table ORDER BY id DESC LIMIT 1")
    fun getLatestEvent(): LoggedEvent?

    @Query("SELECT * FROM events_table WHERE id <= :lastId ORDER BY id ASC LIMIT :numEvents")
    fun getEventsUpTo(numEvents: Int, lastId: Long): List<LoggedEvent>

    @Query("DELETE FROM events_table WHERE id >= :fromId AND id <= :toId")
    fun deleteRange(fromId: Long, toId: Long)

    @Insert
    fun insert(event: LoggedEvent)

    @Query("SELECT COUNT(*) FROM events_table")
    fun getCount(): Int

    @Query("DELETE FROM events_table")
    fun deleteAll()
}
