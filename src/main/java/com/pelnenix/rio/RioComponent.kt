/*
 * Declares a singleton-scoped Dagger graph over two modules that hands out the event tracker and
 * the event sender.
 */
package com.pelnenix.rio

import dagger.Component
import javax.inject.Singleton

@Component(modules = [ApplicationContextModule::class, DatabaseModule::class])
@Singleton
internal interface RioComponent {
    fun getRioEventTracker(): RioEventTracker
    fun getRioEventSender(): RioEventSender
}
