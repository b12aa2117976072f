/*
 * Wraps a DefaultErrorHandler around the given context, view and analytics, so it can serve as an
 * RxJava error callback.
 */
package com.pelnenix.math.base.error;

import android.content.Context;

public class DefaultErrorConsumer extends ErrorHandlerConsumer {
    public DefaultErrorConsumer(Context context, ErrorView view, ErrorAnalytics errorAnalytics) {
        super(new DefaultErrorHandler(context, view, errorAnalytics));
    }
}
