/*
 * Hosts the live camera preview as a custom view group and turns a shutter press into a
 * single-shot RxJava source of image bytes. The constructor builds the camera source and adds one
 * surface view whose callback reports when the drawing surface exists. Starting needs two things
 * at once: a start request and an available surface. startCamera, surfaceCreated and each layout
 * pass all funnel into startIfReady, which starts the camera only when both flags are set. Taking
 * a picture stops the camera, so callers must call startCamera again before the next capture.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.pelnenix.math.features.ocr.screens.camera.lib.CameraSource;
import com.pelnenix.sdk.log.Logger;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.face.FaceDetector;

import io.reactivex.Single;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "ICameraSourcePreview";

    private Context context;
    private SurfaceView surfaceView;
    /**
     * Set by start and cleared once the camera actually starts, so a request made before the
     * surface exists is honoured later.
     */
    private boolean startRequested;
    /**
     * Tracks the surface lifecycle from SurfaceCallback; the camera cannot be started onto a
     * surface that does not exist.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;


    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startRequested = false;
        this.surfaceAvailable = false;

        // The camera source is built before the surface view is added, so it already exists when
        // surfaceCreated first calls start.
        createCameraSource();
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * The face detector only serves as the processor the camera source builder requires; if it is
     * not operational, a warning is logged and the camera source is still built. An existing
     * camera source is never replaced.
     */
    private void createCameraSource() {
        FaceDetector detector = new FaceDetector.Builder(context)
            .setClassificationType(FaceDetector.ACCURATE_MODE)
            .build();

        if (!detector.isOperational()) {
            Logger.w(TAG, "Face detector dependencies are not yet available.");
        }

        if (cameraSource == null) {
            cameraSource = new CameraSource.Builder(context, detector).setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
        }
    }

    /**
     * Returns true only for portrait; landscape and any undefined orientation give false.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Logger.d(TAG, "isPortraitMode returning false by default");
        return false;
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    private void start(CameraSource cameraSource) throws IOException, SecurityException {
        if (cameraSource == null) {
            stop();
        }

        this.cameraSource = cameraSource;

        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    private void startIfReady() throws IOException, SecurityException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // The flag is cleared after a successful start, so later layout passes do not start
            // the camera again.
            startRequested = false;
        }
    }

    public CameraSource getCameraSource() {
        return cameraSource;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without camera permission, layout returns early, so the children are not laid out
        // either.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                size.getWidth();
                size.getHeight();
            }
        }

        isPortraitMode();

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;


        // Every child, in practice the single surface view, fills the whole view.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, layoutWidth, layoutHeight);
        }

        try {
            // Each layout pass retries a pending start, covering the case where the request came
            // before the surface was ready.
            startIfReady();
        } catch (SecurityException se) {
            Logger.e(TAG, "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Logger.e(TAG, "Could not start camera source.", e);
        }
    }

    public Single<byte[]> onPictureTakenSubscription() {
        // Each subscription takes a new photo. The shutter callback does nothing; the picture
        // callback stops the preview before emitting, so the camera is idle once the bytes arrive.
        // Any exception thrown while requesting the picture becomes an error, including the
        // NullPointerException raised when the source has been released.
        return Single.create(e -> {
            try {
                cameraSource.takePicture(() -> {
                }, byteArray -> {
                    stop();
                    e.onSuccess(byteArray);
                });
            } catch (Exception ex) {
                e.onError(ex);
            }
        });
    }

    /**
     * After release the field is null, so startCamera and stop become no-ops until a new source is
     * created.
     */
    protected void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void startCamera() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            start(cameraSource);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview but keeps the source, so start can resume it later.
     */
    protected void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        @SuppressLint("MissingPermission")
        public void surfaceCreated(SurfaceHolder surface) {
            // The flag is set before start, so the startIfReady call inside it can start the
            // camera immediately.
            surfaceAvailable = true;
            try {
                start(cameraSource);
            } catch (SecurityException se) {
                Logger.e(TAG, "Do not have permission to start the camera", se);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // The flag is cleared so no layout pass tries to start onto a surface that no longer
            // exists.
            surfaceAvailable = false;
            stop();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

}
