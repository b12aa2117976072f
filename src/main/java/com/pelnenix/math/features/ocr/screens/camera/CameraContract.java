/*
 * Declares the calls between the camera screen and its presenter. The view exposes camera control,
 * progress, error and navigation actions. The presenter is a Subscribable of that view and runs
 * the capture and upload.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.sight.api.SightResult;

import com.pelnenix.math.base.Subscribable;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view.CropImageView;

import io.reactivex.Single;

/**
 * Contract of the camera screen: CameraFragment is the view, CameraPresenter the presenter.
 */
public interface CameraContract {

    interface View extends ErrorView {
        void editPicture(Uri uri);

        void hideProgressBar();

        void navigateToKeypad();

        void releaseCamera();

        void showProgressBar();

        void showResponse(String latex, String imageId);

        void startCamera();

        void stopCamera();

        void takePicture();

        void toggleFlash(Context context, CameraSourcePreview cameraSourcePreview, ImageView flashIV);

        void uploadPicture();
    }

    interface Presenter extends Subscribable<View> {
        /**
         * Receives the preview and the crop view, which are the two inputs BitmapUtils uses to
         * scale and crop a picture.
         */
        void takePictureAndUpload(CameraSourcePreview cameraSourcePreview, CropImageView cropImageView, ImageView cameraIV);

        /**
         * Takes image bytes that are already encoded and yields one SightResult or an error
         * through the Single.
         */
        Single<SightResult> uploadImageToServer(byte[] bytes);
    }
}
