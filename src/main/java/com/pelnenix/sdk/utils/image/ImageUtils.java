/*
 * Builds the intents for capturing, picking, viewing and editing an image, and moves bitmaps
 * between content URIs and memory through the ContentResolver. Reading decodes a stream through
 * the instrumented BitmapFactory wrapper and fails with an IOException when the data is not an
 * image. Writing compresses to JPEG at quality 80. getEditImageIntent fills exactly the extras
 * that EditImageActivity reads.
 */
package com.pelnenix.sdk.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnenix.sdk.utils.FileUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Instrumented
public class ImageUtils {

    public static Intent getCaptureImageIntent(Uri outputImageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT, a camera app returns only a small preview in the result instead of
        // writing to a chosen URI.
        if (outputImageUri != null)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri);
        return intent;
    }

    public static Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the picker to content already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return intent;
    }

    public static Intent getViewImageIntent(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(imageUri, "image/*");
        return intent;
    }

    public static Bitmap readBitmapFromFile(Context context, Uri imageUri) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
            // decodeStream returns null rather than throwing for data it cannot decode, so null is
            // turned into an exception here.
            if (bitmap == null) {
                throw new IOException("unable to decode bitmap from input stream");
            }
            return bitmap;
        } finally {
            // Closes the stream on the return path and the throw path alike.
            FileUtils.closeSafely(inputStream);
        }
    }

    public static byte[] readBitmapFromFileToByteArray(Context context, Uri imageUri) throws Exception {
        Bitmap bitmap = readBitmapFromFile(context, imageUri);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Quality 100 keeps the bytes as close to the decoded image as JPEG allows; the bitmap is
        // recycled right after, so the caller gets only the bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        byte[] bitmapdata = byteStream.toByteArray();
        bitmap.recycle();
        return bitmapdata;
    }

    public static void saveBitmapToFile(Context context, Uri imageUri, Bitmap bitmap) throws Exception {
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(imageUri);
            // The bitmap is not recycled here; the caller still owns it, as EditImageActivity
            // does.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            FileUtils.closeSafely(os);
        }
    }

    public static Intent getEditImageIntent(Context context, Uri inputImageUri,
                                            Uri outputImageUri) {
        return getEditImageIntent(context, inputImageUri, outputImageUri, 0, 0);
    }

    public static Intent getEditImageIntent(Context context, Uri inputImageUri,
                                            Uri outputImageUri, int maxWidth, int maxHeight) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(EditImageActivity.EXTRA_INPUT_IMAGE_URI, inputImageUri);
        intent.putExtra(EditImageActivity.EXTRA_OUTPUT_IMAGE_URI, outputImageUri);
        intent.putExtra(EditImageActivity.EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(EditImageActivity.EXTRA_MAX_HEIGHT, maxHeight);
        return intent;
    }
}
