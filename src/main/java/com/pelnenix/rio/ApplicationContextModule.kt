/*
 * A Dagger module that supplies the Context passed to its constructor and a DispatcherProvider
 * whose contexts map onto the kotlinx Dispatchers.
 */
package com.pelnenix.rio

import android.content.Context
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Gives the Rio graph the application context and the coroutine contexts.
 */
@Module
internal class ApplicationContextModule(private val context: Context) {

    @Provides
    fun provideContext(): Context = context

    /**
     * The sender reads and saves its events in unconfinedContext; Room refuses the main thread,
     * so that context is a background one, not confined to the caller's thread.
     */
    @Provides
    fun provideDispatcherProvider(): DispatcherProvider = object : DispatcherProvider {
        override val ioContext: CoroutineContext = Dispatchers.IO
        // mainContext is a getter, so Dispatchers.Main is read on every access; the other
        // properties are stored once, when the object is created.
        override val mainContext: CoroutineContext get() = Dispatchers.Main
        override val computationContext: CoroutineContext = Dispatchers.Default
        override val unconfinedContext: CoroutineContext = Dispatchers.IO
        // dispatcher is also Dispatchers.IO, the same dispatcher behind ioContext and
        // unconfinedContext.
        override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }
}
