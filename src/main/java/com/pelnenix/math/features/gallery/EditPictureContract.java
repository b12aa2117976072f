/*
 * Pairs the crop screen's view operations with its presenter. CropView is implemented by
 * EditPictureActivity and also handed to UploadResultPresenter, which drives loading, errors and
 * the final result through it, while CropPresenter receives a cropped bitmap plus the result
 * presenter that handles the outcome.
 */
package com.pelnenix.math.features.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelnenix.math.base.Marker;
import com.pelnenix.math.base.Subscribable;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.ocr.screens.camera.CameraContract;

public interface EditPictureContract {

    interface CropView extends ErrorView, Marker {
        Context getContext();

        void setButtonsEnabled(boolean enabled);

        void submitCrop();

        void rotateImage();

        void resetCrop();

        void cancelEditing();

        void showProgressBar();

        void hideProgressBar();

        void navigateToKeypad();

        void showResponse(String latex, String uploadedImageUrl);
    }

    interface CropPresenter extends Subscribable<CameraContract.View> {
        void uploadImage(Bitmap bitmap, UploadResultPresenter uploadResultPresenter);
    }
}
