/*
 * Names the coroutine contexts and the dispatcher that consumers run on, so one implementation
 * chooses them all.
 */
package com.pelnenix.rio

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal interface DispatcherProvider {
    val ioContext: CoroutineContext
    val mainContext: CoroutineContext
    val computationContext: CoroutineContext
    val unconfinedContext: CoroutineContext
    val dispatcher: CoroutineDispatcher
}
