/*
 * Wraps one platform Camera behind a lock so that start, stop, takePicture and setFlashMode can be
 * called from different threads. The Builder sets the flash and focus modes first, and they are
 * kept in fields. Each start applies them only when the camera lists them as supported. stop()
 * gives the device back but keeps those modes, so the next start() reopens it with the same
 * settings.
 */
package com.pelnenix.math.features.ocr.screens.camera.lib;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;

import java.io.IOException;
import java.util.List;

/**
 * The back camera, through the platform camera API: preview on a surface, flash and focus modes,
 * and a still picture as JPEG bytes. stop() gives the camera device back, start() opens it again;
 * release() also frees the detector the source was built with.
 */
public class CameraSource {

    /** Called at the moment the picture is taken. */
    public interface ShutterCallback {
        void onShutter();
    }

    /** Receives the picture as JPEG bytes. */
    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    /**
     * Guards camera: every method that reads or replaces it holds this lock, so a picture or mode
     * change never reaches a released camera.
     */
    private final Object cameraLock = new Object();
    private final Detector<?> detector;
    private Camera camera;
    /**
     * Filled on start from the camera's parameters and read without the lock; null until the first
     * start.
     */
    private Size previewSize;
    private String flashMode;
    private String focusMode;

    private CameraSource(Context context, Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Writes straight into one CameraSource, so build() returns the same instance every time.
     */
    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        public Builder setFlashMode(String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    /**
     * Opens the camera, if it isn't open yet, and shows its preview on the surface.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // Already open: a second start leaves the running preview as it is and ignores the new
            // surface.
            if (camera != null) {
                return this;
            }
            // Camera.open() returns null when there is no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera can be opened");
            }
            Camera.Parameters parameters = camera.getParameters();
            // Modes the device doesn't list are skipped, which leaves its defaults in place.
            applyMode(parameters.getSupportedFlashModes(), flashMode, parameters::setFlashMode);
            applyMode(parameters.getSupportedFocusModes(), focusMode, parameters::setFocusMode);
            camera.setParameters(parameters);
            // Read back after setParameters, from the parameters the camera now holds.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = size != null ? new Size(size.width, size.height) : null;
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        }
        return this;
    }

    /**
     * Stops the preview and gives the camera device back; start() opens it again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException ignored) {
                // the camera is released below anyway
            }
            camera.release();
            camera = null;
        }
    }

    public void release() {
        synchronized (cameraLock) {
            // The lock is reentrant, so stop() can take it again inside; the detector is freed
            // after the camera is closed.
            stop();
            if (detector != null) {
                detector.release();
            }
        }
    }

    /**
     * Takes a still picture; nothing happens while the camera isn't started.
     */
    public void takePicture(ShutterCallback shutter, PictureCallback jpeg) {
        synchronized (cameraLock) {
            if (camera != null) {
                // Only the JPEG callback is wired, and the raw picture callback is null. The
                // method reference dereferences shutter here, so shutter must not be null.
                camera.takePicture(shutter::onShutter, null, (data, cam) -> jpeg.onPictureTaken(data));
            }
        }
    }

    @Nullable
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Keeps the mode for later starts and applies it now if the camera is open and supports it.
     */
    public boolean setFlashMode(String mode) {
        synchronized (cameraLock) {
            // Stored before any check, so a mode that can't be applied now is still tried at the
            // next start.
            flashMode = mode;
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!applyMode(parameters.getSupportedFlashModes(), mode, parameters::setFlashMode)) {
                return false;
            }
            camera.setParameters(parameters);
            return true;
        }
    }

    /**
     * Lets applyMode take either parameters::setFlashMode or parameters::setFocusMode.
     */
    private interface ModeSetter {
        void set(String mode);
    }

    /**
     * A null mode, a null list of supported modes, or a mode missing from the list makes this
     * return false without calling the setter.
     */
    private static boolean applyMode(@Nullable List<String> supported, @Nullable String mode, ModeSetter setter) {
        if (mode == null || supported == null || !supported.contains(mode)) {
            return false;
        }
        setter.set(mode);
        return true;
    }
}
