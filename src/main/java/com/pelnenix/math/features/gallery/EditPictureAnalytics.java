package com.pelnenix.math.features.gallery;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Tap and error-view events for the gallery crop screen. Event names are fixed strings that
 * reporting depends on, so renaming one starts a new event.
 */
public class EditPictureAnalytics extends BaseErrorAnalytics {

    private static final String CANCEL_TAP_EVENT = "Gallery.Crop.Cancel.tap";
    private static final String NEXT_TAP_EVENT = "Gallery.Crop.Next.tap";
    private static final String ROTATE_TAP_EVENT = "Gallery.Crop.Rotate.tap";
    private static final String TRY_AGAIN_TAP_EVENT = "Gallery.ErrorMessage.TryAgain.tap";
    private static final String KEYPAD_TAP_EVENT = "Gallery.ErrorMessage.Keypad.tap";
    private static final String ERROR_VIEW_EVENT = "Gallery.ErrorMessage.view";
    private static final String UPLOADED_IMAGE_KEY = "Uploaded image";

    @Inject EditPictureAnalytics(AnalyticsService analytics) {
        super(analytics);
    }

    public void trackCropCancel() {
        analyticsService.trackEvent(CANCEL_TAP_EVENT);
    }

    public void trackCropNext() {
        analyticsService.trackEvent(NEXT_TAP_EVENT);
    }

    public void trackCropRotate() {
        analyticsService.trackEvent(ROTATE_TAP_EVENT);
    }

    /**
     * Tracks the view of the gallery error message
     * @param uploadedImageUrl uploaded image reported with the event
     */
    public void trackErrorView(String errorCode, String error_message, String uploadedImageUrl) {
        // Only the uploaded image URL goes into the extra data, under "Uploaded image". errorCode
        // and error_message are passed to trackError separately. A null URL is stored as is.
        Map<String, String> map = new HashMap<>();
        map.put(UPLOADED_IMAGE_KEY, uploadedImageUrl);
        this.trackError(ERROR_VIEW_EVENT, errorCode, error_message, map);
    }

    /**
     * Tracks the try again tap on the gallery error message
     * @param uploadedImageUrl uploaded image
     */
    public void trackTryAgainTap(String uploadedImageUrl) {
        Map<String, String> data = new HashMap<>();
        data.put(UPLOADED_IMAGE_KEY, uploadedImageUrl);
        analyticsService.logEvent(TRY_AGAIN_TAP_EVENT, data);
    }

    /**
     * Tracks the keypad tap on the gallery error message
     * @param uploadedImageUrl uploaded image
     */
    public void trackKeypadTap(String uploadedImageUrl) {
        Map<String, String> data = new HashMap<>();
        data.put(UPLOADED_IMAGE_KEY, uploadedImageUrl);
        analyticsService.logEvent(KEYPAD_TAP_EVENT, data);
    }
}
