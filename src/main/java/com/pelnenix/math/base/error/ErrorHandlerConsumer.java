/*
 * Adapts an ErrorHandler to RxJava's Consumer, so a stream's error callback forwards each
 * throwable to it.
 */
package com.pelnenix.math.base.error;

import io.reactivex.functions.Consumer;

public class ErrorHandlerConsumer implements Consumer<Throwable> {

    private ErrorHandler handler;

    /**
     * Package-private, so code outside this package builds one through a subclass such as
     * DefaultErrorConsumer.
     */
    ErrorHandlerConsumer(ErrorHandler handler){
        this.handler = handler;
    }

    @Override
    public void accept(Throwable throwable) {
        handler.handleError(throwable);
    }
}
