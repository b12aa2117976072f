/*
 * Converts a captured JPEG into upload bytes in a fixed order: read the EXIF rotation, decode and
 * turn the picture upright, scale it to the preview, crop it, and encode it again. The order
 * matters because the crop rectangle is in the preview view's pixels. It lines up only with a
 * picture that is already upright and scaled to that view.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a captured JPEG into the bytes that are sent to recognition: upright, scaled to the
 * preview on screen, cropped to the crop frame and compressed again.
 */
public final class BitmapUtils {
    /**
     * Quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) that the JPEG's EXIF orientation asks for.
     */
    public static int getOrientation(byte[] data) throws IOException {
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap createBitmapFromData(byte[] data, int orientation) {
        // decodeByteArray returns null for bytes it can't decode, and that is turned into an
        // exception instead of a null result.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("The picture can't be decoded");
        }
        // No rotation is needed, so the decoded bitmap is returned as it is.
        if (orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // For 90 or 270 degrees the width and height swap, so a 4000x3000 decode becomes
        // 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The preview stretches the camera picture over the whole view, so the picture is scaled to
     * the view's size; crop frame coordinates then apply to it as they are.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, CameraSourcePreview preview) {
        // Before the preview is laid out its size is 0, and scaling to 0 would throw, so the
        // picture is passed on unscaled.
        if (preview.getWidth() <= 0 || preview.getHeight() <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, preview.getWidth(), preview.getHeight(), true);
    }

    public static Bitmap createCroppedImage(Bitmap bitmap, CropImageView cropImageView) {
        RectF rect = cropImageView.getActualCropRect();
        // Rounded edges are clamped into the bitmap, with left and top kept one pixel short of the
        // edge. For a 1080 px wide bitmap, rect.left -5.4 rounds to -5 and clamps to 0, and
        // rect.right 1100.6 rounds to 1101 and clamps to 1080.
        int left = clamp(Math.round(rect.left), bitmap.getWidth() - 1);
        int top = clamp(Math.round(rect.top), bitmap.getHeight() - 1);
        int right = clamp(Math.round(rect.right), bitmap.getWidth());
        int bottom = clamp(Math.round(rect.bottom), bitmap.getHeight());
        // An empty or inverted rectangle, such as one lying wholly past an edge, returns the whole
        // picture uncropped.
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * Limits value to the range 0..max.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
