/*
 * Room entity for one row of the events table: a Long id as primary key plus a data string.
 */
package com.pelnenix.rio.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LoggedEventTable.TABLE_NAME)
data class LoggedEvent(@PrimaryKey @ColumnInfo(name = LoggedEventTable.ID_COLUMN) val id: Long, val data: String)
