package com.pelnenix.math.features.gallery;

import android.graphics.Bitmap;

import app.ocr.recognition.ImageTextRecognizer;
import app.sight.api.SightResult;

import com.pelnenix.math.features.ocr.screens.camera.BitmapUtils;

import d.a.g0;
import d.a.i0;
import d.a.n0.e.a_2;
import d.a.p0.b_2;
import d.a.p0.c_2;
import d.a.s0.g_2;

/**
 * Compresses the cropped bitmap and sends the bytes to the recognizer. Results go to the given
 * UploadResultPresenter.
 */
public class UploadCroppedImagePresenter implements EditPictureContract.CropPresenter {
    private final ImageTextRecognizer uploadService;
    private b_2 disposables;

    public UploadCroppedImagePresenter(ImageTextRecognizer uploadService) {
        this.uploadService = uploadService;
        this.disposables = new b_2();
    }

    @Override
    public void unsubscribe() {
        disposables.m();
    }

    @Override
    public void uploadImage(Bitmap bitmap, UploadResultPresenter resultPresenter) {
        // compressImage is a plain argument, so it runs on the calling thread before any of the
        // chain is built.
        g0
                .c(BitmapUtils.compressImage(bitmap))
                .a((d.a.s0.o<byte[], g0<SightResult>>) this::uploadBytes)
                .a(a_2.a())
                .c((g_2<c_2>) disposable -> {
                    // The disposable joins the same container that unsubscribe acts on, and
                    // showLoading is called from this callback.
                    disposables.b(disposable);
                    resultPresenter.showLoading();
                })
                .b(resultPresenter::hideLoading)
                .a(new i0<SightResult>(){

                    @Override
                    public void onSuccess(SightResult response) {
                        resultPresenter.handleUploadResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No response exists on error, so the value reported as the image URL is
                        // uploadService.getAnalyzeKey().
                        resultPresenter.handleUploadError(throwable, uploadService.getAnalyzeKey());
                    }

                    @Override
                    public void onSubscribe(c_2 disposable) {
                        disposables.b(disposable);
                    }
                });
    }

    private g0<SightResult> uploadBytes(byte[] imageData) {
        return uploadService.recognize(imageData);
    }

    /**
     * Nothing to set up; work starts only in uploadImage.
     */
    @Override
    public void subscribe() {
        // NOOP
    }
}
