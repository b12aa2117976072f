/*
 * Lazily creates one shared Dagger RioComponent per process and hands out its RioEventTracker.
 */
package com.pelnenix.rio

import android.content.Context

object RioComponentProvider {
    @Volatile
    private var injector: RioComponent? = null

    fun getEventLogger(context: Context): RioEventTracker =
        getInjector(context).getRioEventTracker()

    /**
     * Uses double-checked locking. The volatile read skips the lock once the component exists, and
     * the repeated null check inside the lock ensures racing callers build only one component.
     */
    internal fun getInjector(context: Context): RioComponent {
        val tempInjector = injector
        if (tempInjector != null)
            return tempInjector

        synchronized(RioComponentProvider::class.java) {
            if (injector == null)
                injector = DaggerRioComponent
                    .builder()
                    .setAppModule(ApplicationContextModule(context.applicationContext))
                    .setDatabaseModule(DatabaseModule())
                    .build()

            return injector!!
        }
    }
}
