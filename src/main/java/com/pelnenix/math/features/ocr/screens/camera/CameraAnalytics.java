/*
 * Builds the parameter maps for camera-tab analytics events and sends them through the
 * AnalyticsService held by BaseErrorAnalytics. Events without details go through trackEvent with
 * just their name. All others put their values into a new HashMap and call logEvent. Every
 * parameter value is a String: numbers and booleans either arrive as strings or are converted
 * here.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Events of the camera tab: shutter, gallery, formula preview, and the timings of the recognition
 * requests reported by OcrRequestMonitor. Errors go through BaseErrorAnalytics.
 */
public class CameraAnalytics extends BaseErrorAnalytics {

    /**
     * Event names; each track method sends exactly one of them.
     */
    private static final String TAKE_PICTURE_TAP = "Camera.TakePicture.tap";
    private static final String GALLERY_TAP = "Camera.Gallery.tap";
    private static final String GALLERY_BACK_TAP = "Camera.Gallery.Back.tap";
    private static final String GALLERY_TOOLTIP_VIEW = "Camera.Gallery.Tooltip.view";
    private static final String MEDIA_API_PERFORMANCE = "Camera.MediaApi.performance";
    private static final String SIGHT_API_PERFORMANCE = "Camera.SightApi.performance";
    private static final String FULL_FLOW_PERFORMANCE = "Camera.FullFlow.performance";
    private static final String PREVIEW_VIEW = "Camera.FormulaPreview.view";
    private static final String PREVIEW_EDIT_TAP = "Camera.FormulaPreview.Edit.tap";
    private static final String PREVIEW_RETAKE_TAP = "Camera.FormulaPreview.Retake.tap";
    private static final String PREVIEW_GO_TAP = "Camera.FormulaPreview.Go.tap";

    /**
     * Parameter keys, shared across events: Result and Request time appear in all three
     * performance events, and Uploaded image appears in every formula preview event.
     */
    private static final String FLASH_KEY = "Flash";
    private static final String CROP_MOVED_KEY = "Crop moved";
    private static final String UPLOADED_IMAGE_KEY = "Uploaded image";
    private static final String NAVIGATION_COUNT_KEY = "Navigation count";
    private static final String REQUEST_TIME_KEY = "Request time";
    private static final String RESULT_KEY = "Result";
    private static final String ERROR_KEY = "Error";
    private static final String HASH_ID_KEY = "Hash id";
    private static final String RETRY_COUNT_KEY = "Retry count";
    private static final String INTERVAL_KEY = "Interval time";

    /**
     * The service goes to BaseErrorAnalytics, whose analyticsService field every method below logs
     * through.
     */
    @Inject
    public CameraAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * flash is logged as given, and cropMoved becomes "true" or "false" through String.valueOf.
     */
    public void trackTakePictureTap(String flash, boolean cropMoved) {
        Map<String, String> params = new HashMap<>();
        params.put(FLASH_KEY, flash);
        params.put(CROP_MOVED_KEY, String.valueOf(cropMoved));
        analyticsService.logEvent(TAKE_PICTURE_TAP, params);
    }

    public void trackGalleryTap() {
        analyticsService.trackEvent(GALLERY_TAP);
    }

    public void trackGalleryPhotoBackTap() {
        analyticsService.trackEvent(GALLERY_BACK_TAP);
    }

    public void trackGalleryTooltipViewed() {
        analyticsService.trackEvent(GALLERY_TOOLTIP_VIEW);
    }

    /**
     * Values are logged exactly as the caller formatted them; nothing here parses or checks the
     * time or result strings.
     */
    public void trackMediaApiPreformance(String requestTime, String result, String error, String hashId) {
        Map<String, String> params = new HashMap<>();
        params.put(REQUEST_TIME_KEY, requestTime);
        params.put(RESULT_KEY, result);
        params.put(ERROR_KEY, error);
        params.put(HASH_ID_KEY, hashId);
        analyticsService.logEvent(MEDIA_API_PERFORMANCE, params);
    }

    /**
     * Uses the same four keys as the media request, plus retry count and interval time, so the two
     * timings share key names.
     */
    public void trackSightApiPreformance(String requestTime, String result, String error, String hashId,
                                         String retryCount, String intervalTime) {
        Map<String, String> params = new HashMap<>();
        params.put(REQUEST_TIME_KEY, requestTime);
        params.put(RESULT_KEY, result);
        params.put(ERROR_KEY, error);
        params.put(HASH_ID_KEY, hashId);
        params.put(RETRY_COUNT_KEY, retryCount);
        params.put(INTERVAL_KEY, intervalTime);
        analyticsService.logEvent(SIGHT_API_PERFORMANCE, params);
    }

    /**
     * The whole flow's time goes under the Request time key rather than a key of its own, so it
     * shares a field name with the per-request timings.
     */
    public void trackFullFlowPreformance(String totalTime, String result) {
        Map<String, String> params = new HashMap<>();
        params.put(REQUEST_TIME_KEY, totalTime);
        params.put(RESULT_KEY, result);
        analyticsService.logEvent(FULL_FLOW_PERFORMANCE, params);
    }

    public void trackFormulaPreviewView(String uploadedImageUrl) {
        analyticsService.logEvent(PREVIEW_VIEW, imageParams(uploadedImageUrl));
    }

    /**
     * navigationCount is turned into a decimal string and added to the image map.
     */
    public void trackFormulaPreviewEdit(int navigationCount, String uploadedImageUrl) {
        Map<String, String> params = imageParams(uploadedImageUrl);
        params.put(NAVIGATION_COUNT_KEY, String.valueOf(navigationCount));
        analyticsService.logEvent(PREVIEW_EDIT_TAP, params);
    }

    public void trackFormulaPreviewRetake(String uploadedImageUrl) {
        analyticsService.logEvent(PREVIEW_RETAKE_TAP, imageParams(uploadedImageUrl));
    }

    public void trackFormulaPreviewGo(int navigationCount, String uploadedImageUrl) {
        Map<String, String> params = imageParams(uploadedImageUrl);
        params.put(NAVIGATION_COUNT_KEY, String.valueOf(navigationCount));
        analyticsService.logEvent(PREVIEW_GO_TAP, params);
    }

    /**
     * Returns a new mutable map on each call, so the edit and go events can add the navigation
     * count without affecting other events.
     */
    private Map<String, String> imageParams(String uploadedImageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put(UPLOADED_IMAGE_KEY, uploadedImageUrl);
        return params;
    }
}
