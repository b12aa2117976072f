/*
 * A Room database whose only table holds LoggedEvent rows. It is at schema version 1, writes no
 * schema file, and exposes a single DAO.
 */
package com.pelnenix.rio.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The Rio events database; Room builds LoggedEventsDatabase_Impl beside it.
 */
@Database(entities = [LoggedEvent::class], version = 1, exportSchema = false)
internal abstract class LoggedEventsDatabase : RoomDatabase() {
    abstract fun eventDao(): LoggedEventDao
}
