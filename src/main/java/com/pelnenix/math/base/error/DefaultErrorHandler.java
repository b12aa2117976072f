/*
 * Turns a failure into user feedback and an analytics event. handleError sends APIError instances
 * to handleAPIError, which picks feedback by reason. Connection failures get a short banner;
 * server, timeout, parse and general failures get the generic "sorry" dialog. Any other throwable
 * goes to handleGenericThrowable, which also shows the dialog, tracks the error and logs a
 * warning. Every tracked error uses the shared generalErrorView event name, and view and context
 * are protected so subclasses can show their own dialogs.
 */
package com.pelnenix.math.base.error;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;

import java.util.Map;

public class DefaultErrorHandler implements ErrorHandler {

    private ErrorAnalytics errorAnalytics;
    protected Context context;
    protected ErrorView view;

    public DefaultErrorHandler(Context context, ErrorView view, ErrorAnalytics errorAnalytics) {
        this.context = context;
        this.view = view;
        this.errorAnalytics = errorAnalytics;
    }

    /**
     * The analytics name is the throwable's simple class name, so exception types stay apart in
     * tracking even when their messages are null.
     */
    private void handleGenericThrowable(Throwable error) {
        view.showErrorDialog(context.getString(R.string.error_message_sorry_title),
                context.getString(R.string.error_message_generic_sorry_try_again_later),
                null, null);
        errorAnalytics.trackError(ErrorAnalytics.generalErrorView,
                error.getClass().getSimpleName(), error.getMessage());
        Logger.w(error);
    }

    /**
     * Returns true when the reason matched a case below and feedback was shown, and false for any
     * other reason, for which nothing is shown or tracked. The reason's enum name becomes the
     * analytics error name.
     */
    protected boolean handleAPIError(APIError error, @Nullable Map<String, String> params) {
        switch (error.getReason()) {
            case NoConnectionError:
            case NetworkError:
                // Both no-connection and network failures get the lighter banner rather than a
                // modal dialog.
                view.showErrorBanner(context.getString(R.string.error_message_no_internet_connection));
                errorAnalytics.trackError(ErrorAnalytics.generalErrorView,
                        error.getReason().toString(), error.getMessage());
                return true;
            case ServerError:
                view.showErrorDialog(context.getString(R.string.error_message_sorry_title),
                        context.getString(R.string.error_message_generic_sorry_try_again_later),
                        null, null);
                errorAnalytics.trackError(ErrorAnalytics.generalErrorView,
                        error.getReason().toString(), error.getMessage());
                return true;
            case TimeoutError:
            case ParseError:
                view.showErrorDialog(context.getString(R.string.error_message_sorry_title),
                        context.getString(R.string.error_message_generic_sorry_try_again_later),
                        null, null);
                errorAnalytics.trackError(ErrorAnalytics.generalErrorView,
                        error.getReason().toString(), error.getMessage());
                return true;
            case GeneralError:
                view.showErrorDialog(context.getString(R.string.error_message_sorry_title),
                        context.getString(R.string.error_message_generic_sorry_try_again_later),
                        null, null);
                errorAnalytics.trackError(ErrorAnalytics.generalErrorView,
                        error.getReason().toString(), error.getMessage());
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void handleError(Throwable error) {
        handleError(error, null);
    }

    @Override
    public void handleError(Throwable error, @Nullable Map<String, String> params) {
        // Only APIError gets reason-based handling, and every other type falls back to the generic
        // path.
        if (error instanceof APIError) {
            handleAPIError((APIError) error, params);
        } else {
            handleGenericThrowable(error);
        }
    }
}
