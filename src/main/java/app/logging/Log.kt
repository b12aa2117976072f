package app.logging

import i.a.b_2

/**
 * Being inline, the lambda creates no function object, but it still runs on every call.
 */
public inline fun debug(message: () -> String) {
    b_2.a(message())
}

public inline fun info(message: () -> String) {
    b_2.b(message())
}

public inline fun warn(message: () -> String) {
    b_2.c(message())
}

public inline fun error(message: () -> String) {
    b_2.e(message())
}

public inline fun logThrowable(throwable: Throwable, message: String) {
    b_2.b(throwable, message)
}
