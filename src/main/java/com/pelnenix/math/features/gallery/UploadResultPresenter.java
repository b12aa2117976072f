/*
 * Turns recognition outcomes into actions on the crop view. A non-empty LaTeX result becomes
 * showResponse, which ends the activity with it. An empty result is wrapped in an APIError and
 * sent through the same path as upload failures, handleUploadError, which adds the image URL to
 * the parameters for the inherited DefaultErrorHandler. The handleAPIError override catches status
 * 404 and -100 to offer retrying the crop or switching to the keypad, and leaves every other
 * status to the base handler.
 */
package com.pelnenix.math.features.gallery;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.sight.api.LatexFormatter;
import app.sight.api.SightResult;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.DefaultErrorHandler;
import com.pelnenix.sdk.network.apiclient.APIError;

import java.util.HashMap;
import java.util.Map;

public class UploadResultPresenter extends DefaultErrorHandler {
    private final EditPictureContract.CropView view;
    private static final int HTTP_NOT_FOUND = 404;
    private static final String UPLOADED_IMAGE_URL_KEY = "uploadedImageUrl";
    private final EditPictureAnalytics analyticsTracker;

    public UploadResultPresenter(EditPictureContract.CropView view, EditPictureAnalytics analyticsTracker) {
        super(view.getContext(), view, analyticsTracker);
        this.view = view;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Disables the buttons as well as showing progress; hideLoading undoes both.
     */
    public void showLoading() {
        view.showProgressBar();
        view.setButtonsEnabled(false);
    }

    public void hideLoading() {
        view.hideProgressBar();
        view.setButtonsEnabled(true);
    }

    /**
     * The URL travels in the parameter map so that handleAPIError can attach it to analytics
     * events.
     */
    public void handleUploadError(Throwable throwable, String uploadedImageUrl) {
        Map<String, String> map = new HashMap<>();
        map.put(UPLOADED_IMAGE_URL_KEY, uploadedImageUrl);
        super.handleError(throwable, map);
    }

    @Override
    protected boolean handleAPIError(APIError e, @Nullable Map<String, String> params) {
        // A missing key falls back to the literal "undefined" in the tracked events.
        final String uploadedImageUrl = params.containsKey(UPLOADED_IMAGE_URL_KEY)
                ? params.get(UPLOADED_IMAGE_URL_KEY) : "undefined";
        // These two codes get the cannot-read-photo dialog; any other status goes to the base
        // handler, whose return value is passed on unchanged.
        if (e.getStatusCode() == HTTP_NOT_FOUND || e.getStatusCode() == -100) {
            view.showErrorDialog(context.getString(R.string.error_message_cant_read_photo),
                    context.getString(R.string.error_message_cant_read_photo_body),
                    new String[]{
                            context.getString(R.string.try_again).toUpperCase(),
                            context.getString(R.string.use_keypad).toUpperCase()},
                    (which -> {
                        // which is the index into the button array above: 0 is try again, which
                        // resets the crop rectangle, and 1 is use keypad.
                        if (which == 0) {
                            analyticsTracker.trackTryAgainTap(uploadedImageUrl);
                            view.resetCrop();
                        }
                        if (which == 1) {
                            analyticsTracker.trackKeypadTap(uploadedImageUrl);
                            view.navigateToKeypad();
                        }

                    }));
            // The view event is tracked once the dialog is shown, with the error reason as the
            // code and the dialog title as the message.
            analyticsTracker.trackErrorView(e.getReason().toString(),
                    context.getString(R.string.error_message_cant_read_photo), uploadedImageUrl);
            return true;
        } else {
            return super.handleAPIError(e, params);
        }
    }

    public boolean handleUploadResponse(SightResult response) {
        final String latex = LatexFormatter.formatLatex(response);

        // isEmpty covers both a null and an empty formatted result.
        if(TextUtils.isEmpty(latex)) {
            final String sightError = response.getError() == null ? "null" : response.getError().toString();
            // The APIError is built from the response's error text, or from the literal "null"
            // when there is none, together with the response's image URL.
            handleUploadError(new APIError(sightError), response.getImageUrl());
            return false;
        } else {
            final String uploadedImageUrl = response.getImageUrl();
            view.showResponse(latex, uploadedImageUrl);
            return true;
        }
    }
}
