// Stand-in for com.theartofdev.edmodo:android-image-cropper (not served by any registry here):
// only the members the app calls. The image is loaded from its URI, turned by rotateImage, and
// "cropped" to the whole turned image; resetCropRect undoes the turns.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private OnSetImageUriCompleteListener setImageUriCompleteListener;
    private OnCropImageCompleteListener cropImageCompleteListener;
    private Uri imageUri;
    private Bitmap original;
    private int degrees;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUriAsync(Uri uri) {
        Exception error = null;
        // The image is decoded here on the calling thread, where the library decodes it in a
        // background task; only the listener call is posted.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            original = BitmapFactory.decodeStream(in);
            if (original == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            imageUri = uri;
            degrees = 0;
            setImageBitmap(original);
        } catch (Exception e) {
            error = e;
        }
        final Exception result = error;
        post(() -> {
            if (setImageUriCompleteListener != null) {
                setImageUriCompleteListener.onSetImageUriComplete(this, uri, result);
            }
        });
    }

    public void rotateImage(int degrees) {
        this.degrees = (this.degrees + degrees) % 360;
        setImageBitmap(turned());
    }

    public void resetCropRect() {
        degrees = 0;
        setImageBitmap(original);
    }

    public void getCroppedImageAsync() {
        // The bitmap is built here on the calling thread, unlike the library's background task;
        // only the listener call is posted.
        final Bitmap cropped = turned();
        post(() -> {
            if (cropImageCompleteListener != null) {
                cropImageCompleteListener.onCropImageComplete(this, new CropResult(cropped,
                        cropped == null ? new IllegalStateException("no image to crop") : null));
            }
        });
    }

    /**
     * The crop, scaled down to fit reqWidth x reqHeight (0 = no limit), keeping its proportions.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap cropped = turned();
        if (cropped == null) {
            return null;
        }
        float scale = 1f;
        if (reqWidth > 0) {
            scale = Math.min(scale, (float) reqWidth / cropped.getWidth());
        }
        if (reqHeight > 0) {
            scale = Math.min(scale, (float) reqHeight / cropped.getHeight());
        }
        if (scale >= 1f) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                Math.max(1, Math.round(cropped.getHeight() * scale)), true);
    }

    private Bitmap turned() {
        if (original == null || degrees == 0) {
            return original;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
}
