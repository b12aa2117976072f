/*
 * Turns a camera tap into a recognised formula shown on screen, driving one RxJava chain per tap.
 * The chain captures a photo from the preview, then orients, scales, crops and compresses it on
 * the computation scheduler. It passes the bytes to the recogniser and delivers the result on the
 * main thread. The view's progress bar and the tapped image's clickability bracket the whole
 * chain. Each subscription is held in a composite so that unsubscribe can cancel any capture or
 * upload still in flight.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.VisibleForTesting;

import app.ocr.recognition.ImageTextRecognizer;
import app.sight.api.LatexFormatter;
import app.sight.api.SightResult;

import com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view.CropImageView;
import com.pelnenix.sdk.network.apiclient.APIError;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class CameraPresenter implements CameraContract.Presenter {

    private final Context context;
    private final CameraContract.View ocrContractView;
    private final ImageTextRecognizer ocrInteractor;
    private final CameraAnalytics cameraAnalytics;
    /**
     * Holds every in-flight capture chain; clearing it disposes them but leaves it usable for
     * later taps.
     */
    private CompositeDisposable compositeDisposable;

    CameraPresenter(Context context, CameraContract.View ocrContractView, ImageTextRecognizer ocrInteractor,
                    CameraAnalytics cameraAnalytics) {
        this.context = context;
        this.ocrContractView = ocrContractView;
        this.ocrInteractor = ocrInteractor;
        this.cameraAnalytics = cameraAnalytics;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Builds a new handler per failure and passes along the recogniser's analyze key, so the
     * report is tied to the request that failed.
     */
    private void handleCameraError(Throwable throwable, String errorMessage) {
        new CameraErrorHandler(context, ocrContractView, cameraAnalytics)
                .handleError(throwable, ocrInteractor.getAnalyzeKey(), errorMessage);
    }

    @Override
    public void subscribe() {

    }

    @VisibleForTesting
    private Single<byte[]> scaleAndCropImage(byte[] data, CameraSourcePreview cameraPreview, CropImageView cropImageView)
            throws IOException {
        // The steps run in order: orientation read from the raw bytes, a bitmap decoded with it,
        // scaled against the preview, cropped to the crop view's frame, then compressed back to
        // bytes. The whole chain runs off the main thread.
        return Single
                .just(BitmapUtils.getOrientation(data))
                .map(orientation -> BitmapUtils.createBitmapFromData(data, orientation))
                .map(bitmap -> BitmapUtils.createScaledBitmap(bitmap, cameraPreview))
                .map(bitmap -> BitmapUtils.createCroppedImage(bitmap, cropImageView))
                .map(BitmapUtils::compressImage)
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public void takePictureAndUpload(CameraSourcePreview cameraSourcePreview, CropImageView cropImageView, ImageView cameraIV) {
        // The progress bar is shown before subscribing; it is hidden only in doFinally, which also
        // runs on success, error or disposal.
        ocrContractView.showProgressBar();
        long preUploadStartTime = System.currentTimeMillis();
        cameraSourcePreview
                .onPictureTakenSubscription()
                .flatMap((Function<? super byte[], ? extends SingleSource<? extends byte[]>>) data -> scaleAndCropImage(data, cameraSourcePreview, cropImageView))
                .map(ByteArrayIdentity.INSTANCE)
                .flatMap(this::uploadImageToServer)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    ocrContractView.hideProgressBar();
                    cameraIV.setClickable(true);
                })
                .subscribe(new SingleObserver<SightResult>() {
                    @Override
                    public void onError(Throwable throwable) {
                        handleCameraError(throwable, throwable.getMessage());
                        // The preview stops itself once a photo is taken, so after a failure the
                        // camera is restarted to let the user try again.
                        ocrContractView.startCamera();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // Disabling clicks while a chain is live keeps a second tap from starting
                        // an overlapping capture.
                        cameraIV.setClickable(false);
                    }

                    @Override
                    public void onSuccess(SightResult sightResult) {
                        String response = LatexFormatter.formatLatex(sightResult);
                        // An empty formatted result counts as a failure: the result's own error
                        // text, or the literal "null" when it has none, is wrapped in an APIError
                        // and sent down the same error path.
                        if (TextUtils.isEmpty(response)) {
                            APIError error = new APIError(sightResult.getError() == null ? "null" : sightResult.getError());
                            onError(error);
                        } else {
                            String solutionUrl = sightResult.getImageUrl();
                            ocrContractView.showResponse(response, solutionUrl);
                        }
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // clear rather than dispose, so the presenter can subscribe again after the view returns.
        compositeDisposable.clear();
    }

    @Override
    public Single<SightResult> uploadImageToServer(byte[] bytes) {
        return ocrInteractor.recognize(bytes);
    }
}
