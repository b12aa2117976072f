/*
 * Names of the events table and its id column, shared by the entity.
 */
package com.pelnenix.rio.data

internal object LoggedEventTable {
    const val TABLE_NAME = "events_table"
    const val ID_COLUMN = "id"
}
