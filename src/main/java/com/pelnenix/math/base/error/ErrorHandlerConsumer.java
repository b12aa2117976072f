package com.pelnenix.math.base.error;

import d.a.s0.g_2;

/**
 * Forwards each accepted throwable to the wrapped handler's one-argument handleError, so no params
 * are passed.
 */
public class ErrorHandlerConsumer implements g_2<Throwable> {

    private ErrorHandler handler;

    /**
     * Package-private, so only classes in this package, such as DefaultErrorConsumer, choose the
     * handler.
     */
    ErrorHandlerConsumer(ErrorHandler handler){
        this.handler = handler;
    }

    @Override
    public void accept(Throwable throwable) {
        handler.handleError(throwable);
    }
}
