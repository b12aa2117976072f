/*
 * Tells Dagger how to build the camera screen's objects. The fragment itself serves as the
 * contract View, and the presenter is built around that view together with the text recognizer and
 * analytics. The OCR request monitor and the media and sight API clients wrap shared dependencies.
 * No method carries a scope annotation, so each request calls the method again and gets a new
 * object.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.content.Context;

import app.ocr.recognition.ImageTextRecognizer;
import app.media.api.MediaApi;
import app.media.api.MediaApiClient;
import app.sight.api.SightApi;
import app.sight.api.SightApiImpl;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.Provides;

@dagger.Module
public class CameraModule {
    /**
     * Binds the very fragment being injected as the View the presenter reports back to.
     */
    @Provides
    CameraContract.View provideOCRView(CameraFragment fragment) {
        return fragment;
    }

    @Provides
    CameraContract.Presenter provideOCRPresenter(Context context, CameraContract.View view, ImageTextRecognizer ocrInteractor, CameraAnalytics cameraAnalytics) {
        return new CameraPresenter(context, view, ocrInteractor, cameraAnalytics);
    }

    @Provides
    OcrRequestMonitor provideOcrRequestMonitor(CameraAnalytics cameraAnalytics) {
        return new OcrRequestMonitor(cameraAnalytics);
    }

    @Provides
    MediaApi provideMediaApi(PelnenixAPIClient pelnenixAPIClient) {
        return new MediaApiClient(pelnenixAPIClient);
    }

    @Provides
    SightApi provideSightAnalyzeApi(PelnenixAPIClient pelnenixAPIClient) {
        return new SightApiImpl(pelnenixAPIClient);
    }
}
