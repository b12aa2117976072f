/*
 * Inline wrappers over Timber for four log levels and for throwables. Each message lambda is
 * invoked on every call, before Timber is reached.
 */
package app.logging

import timber.log.Timber

public inline fun debug(message: () -> String) {
    Timber.d(message())
}

public inline fun info(message: () -> String) {
    Timber.i(message())
}

public inline fun warn(message: () -> String) {
    Timber.w(message())
}

public inline fun error(message: () -> String) {
    Timber.e(message())
}

public inline fun logThrowable(throwable: Throwable, message: String) {
    Timber.e(throwable, message)
}
