/*
 * Compresses a cropped bitmap, sends the bytes to the text recognizer and reports each stage to
 * UploadResultPresenter on the main thread. Loading is shown when the chain is subscribed and
 * hidden in doFinally, and success or failure is routed to the result presenter's handlers. All
 * subscriptions go into one CompositeDisposable, which unsubscribe clears.
 */
package com.pelnenix.math.features.gallery;

import android.graphics.Bitmap;

import app.ocr.recognition.ImageTextRecognizer;
import app.sight.api.SightResult;

import com.pelnenix.math.features.ocr.screens.camera.BitmapUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UploadCroppedImagePresenter implements EditPictureContract.CropPresenter {
    private final ImageTextRecognizer uploadService;
    /**
     * Holds the in-flight upload; clearing it in unsubscribe disposes the upload while keeping the
     * container reusable for later uploads.
     */
    private CompositeDisposable disposables;

    public UploadCroppedImagePresenter(ImageTextRecognizer uploadService) {
        this.uploadService = uploadService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void uploadImage(Bitmap bitmap, UploadResultPresenter resultPresenter) {
        // Single.just evaluates its argument immediately, so compression runs on the calling
        // thread before the chain is subscribed.
        Single
                .just(BitmapUtils.compressImage(bitmap))
                .flatMap((Function<byte[], Single<SightResult>>) this::uploadBytes)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    disposables.add(disposable);
                    resultPresenter.showLoading();
                })
                .doFinally(resultPresenter::hideLoading)
                .subscribe(new SingleObserver<SightResult>(){

                    @Override
                    public void onSuccess(SightResult response) {
                        resultPresenter.handleUploadResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Passes the recognizer's getAnalyzeKey() value as the second argument,
                        // which the result presenter stores under its image URL key.
                        resultPresenter.handleUploadError(throwable, uploadService.getAnalyzeKey());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    private Single<SightResult> uploadBytes(byte[] imageData) {
        return uploadService.recognize(imageData);
    }

    @Override
    public void subscribe() {
        // NOOP
    }
}
