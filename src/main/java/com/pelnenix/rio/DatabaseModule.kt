/*
 * Dagger module that supplies the Room database of logged events and its DAO.
 */
package com.pelnenix.rio

import android.content.Context
import androidx.room.Room
import com.pelnenix.rio.data.LoggedEventDao
import com.pelnenix.rio.data.LoggedEventsDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class DatabaseModule {

    /**
     * Singleton scope gives one database per component. Building on the application context avoids
     * holding a shorter-lived context.
     */
    @Provides
    @Singleton
    fun provideLoggedEventsDatabase(context: Context): LoggedEventsDatabase =
        Room.databaseBuilder(
            context.applicationContext,
            LoggedEventsDatabase::class.java,
            "riokeifhfeventskwi"
        ).build()

    /**
     * Unscoped, so each injection asks the singleton database for its DAO.
     */
    @Provides
    fun provideEventDao(loggedEventsDatabase: LoggedEventsDatabase): LoggedEventDao =
        loggedEventsDatabase.eventDao()
}
