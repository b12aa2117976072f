/*
 * Extends the default handler so core math failures show their own message in a dialog with a
 * single try-again button and are tracked as an approaches error event. Every other error falls
 * back to DefaultErrorHandler.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import app.math.di.MathException;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.DefaultErrorHandler;
import com.pelnenix.math.base.error.ErrorView;

public class ApproachesErrorHandler extends DefaultErrorHandler {
    private final ApproachesAnalytics analytics;
    public ApproachesErrorHandler(Context context, ErrorView errorView, ApproachesAnalytics errorAnalytics) {
        super(context, errorView, errorAnalytics);
        this.analytics = errorAnalytics;
    }

    /**
     * The listener is null, so pressing try again triggers no callback from here.
     */
    private boolean handleApproachError(MathException exception) {
        view.showErrorDialog(context.getString(R.string.error_message_sorry_title),
                exception.errorMessage,
                new String[] {context.getString(R.string.try_again)},
                null);
        analytics.trackErrorEvent(exception);
        return true;
    }

    /**
     * Only the one-argument form is overridden; a call with params goes directly to
     * DefaultErrorHandler.
     */
    @Override
    public void handleError(Throwable error) {
        if (error instanceof MathException) {
            handleApproachError((MathException)error);
        } else {
            super.handleError(error);
        }
    }
}
