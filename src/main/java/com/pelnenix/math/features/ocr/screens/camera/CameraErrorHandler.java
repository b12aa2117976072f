/*
 * Extends DefaultErrorHandler for the camera flow. handleError packs the image key and message
 * into analytics params. The overridden handleAPIError intercepts unreadable-picture API errors
 * before the default handling sees them.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.DefaultErrorHandler;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.sdk.network.apiclient.APIError;

import java.util.HashMap;
import java.util.Map;

/**
 * Errors of the camera recognition flow. A picture the server can't read (status 404, or no
 * status, as for an empty result, unless the network failed) gets the "can't read photo" dialog; anything else goes to the
 * default handling.
 */
public class CameraErrorHandler extends DefaultErrorHandler {
    private static final int HTTP_NOT_FOUND = 404;
    private static final String CANT_READ_PHOTO_EVENT = "Camera.ErrorMessage.view";
    private static final String UPLOADED_IMAGE_KEY = "Uploaded image";
    private static final String MESSAGE_KEY = "Message";

    private final CameraAnalytics analytics;

    public CameraErrorHandler(Context context, ErrorView view, CameraAnalytics analytics) {
        super(context, view, analytics);
        this.analytics = analytics;
    }

    /**
     * Both values may be null and are stored as null under the Uploaded image and Message keys,
     * before the inherited two-argument handleError takes over.
     */
    public void handleError(Throwable throwable, @Nullable String analyzeKey, @Nullable String message) {
        Map<String, String> params = new HashMap<>();
        params.put(UPLOADED_IMAGE_KEY, analyzeKey);
        params.put(MESSAGE_KEY, message);
        handleError(throwable, params);
    }

    @Override
    protected boolean handleAPIError(APIError e, @Nullable Map<String, String> params) {
        // For example, status 404 with a non-network reason shows the dialog, while NO_STATUS_CODE
        // caused by a network failure falls through to the default handling.
        boolean unreadable = e.getStatusCode() == HTTP_NOT_FOUND || e.getStatusCode() == APIError.NO_STATUS_CODE;
        if (unreadable && !e.getReason().isNetworkError()) {
            String title = context.getString(R.string.error_message_cant_read_photo);
            view.showErrorDialog(title, context.getString(R.string.error_message_cant_read_photo_body), null, null);
            // Logs under its own event name with the reason and the dialog title; a null params
            // map is replaced by an empty one.
            analytics.trackError(CANT_READ_PHOTO_EVENT, e.getReason().toString(), title,
                    params != null ? params : new HashMap<>());
            // super.handleAPIError is not reached on this path.
            return true;
        }
        return super.handleAPIError(e, params);
    }
}
