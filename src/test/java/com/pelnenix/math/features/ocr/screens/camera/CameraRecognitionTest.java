/*
 * Runs Home's camera tab against a shadowed Camera whose takePicture hands back a JPEG that the
 * test draws: the text, rendered large inside the crop frame at the preview's size. Native
 * graphics mode makes the drawing and the compression real. After the shutter tap, each test polls
 * the main looper 1200 times at 50 ms, about 60 seconds. It waits either for the formula preview
 * fragment, whose renderer URL must carry the text, or for the can't-read-photo alert, after which
 * the preview must have restarted exactly once.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.math.formula.preview.FormulaPreviewFragment;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view.CropImageView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher: Home's camera tab takes a picture, crops it to the frame, has the backend stand-in read it,
 * and shows the recognised formula in the preview; a picture with nothing to read gets "can't read
 * photo" and the camera starts again.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraRecognitionTest {

    /** The host's camera: its still picture is the one the test puts in front of it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static so the test can set it without holding the shadow instance Robolectric creates
         * for the camera; it is set before each shutter tap.
         */
        static byte[] picture;
        /**
         * Counts startPreview calls; the second test resets it to zero after the camera tab is up,
         * so it counts only restarts after the failed read.
         */
        static int previews;

        @Implementation
        @Override
        protected void startPreview() {
            previews++;
            super.startPreview();
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls shutter and then jpeg synchronously and never raw, passing a null camera; a
            // null shutter callback would throw here.
            shutter.onShutter();
            jpeg.onPictureTaken(picture, null);
        }
    }

    @Test
    public void aPictureIsRecognisedAndShownInThePreview() throws Exception {
        AppCompatActivity home = startCameraTab();
        CameraFragment camera = AppStart.find(home.getSupportFragmentManager(), CameraFragment.class);
        CameraSourcePreview preview = camera.requireView().findViewById(R.id.camera_source_preview);
        CropImageView frame = camera.requireView().findViewById(R.id.crop_view);
        // Uses the preview's laid-out size and the crop view's rectangle, so the drawn text lands
        // inside the area the app crops.
        PictureCamera.picture = picture(preview.getWidth(), preview.getHeight(), frame.getActualCropRect(), "12+30");

        camera.requireView().findViewById(R.id.ic_camera_button_id).performClick();
        FormulaPreviewFragment result = null;
        for (int i = 0; i < 1200 && result == null; i++) {
            // Real sleeps let recognition work on other threads progress; idling then runs
            // whatever that work posts back to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = AppStart.find(home.getSupportFragmentManager(), FormulaPreviewFragment.class);
        }
        assertNotNull("no preview", result);
        String url = shadowOf((WebView) result.requireView().findViewById(R.id.mathRendererView)).getLastLoadedUrl();
        // the recognised LaTeX, or the list of it when the config asks for lists
        assertTrue(url, Uri.parse(url).getQueryParameter("formula").contains("12+30"));
    }

    @Test
    public void aPictureWithoutAFormulaShowsCantReadPhotoAndTheCameraStartsAgain() throws Exception {
        AppCompatActivity home = startCameraTab();
        CameraFragment camera = AppStart.find(home.getSupportFragmentManager(), CameraFragment.class);
        CameraSourcePreview preview = camera.requireView().findViewById(R.id.camera_source_preview);
        CropImageView frame = camera.requireView().findViewById(R.id.crop_view);
        PictureCamera.picture = picture(preview.getWidth(), preview.getHeight(), frame.getActualCropRect(), "");
        PictureCamera.previews = 0;

        camera.requireView().findViewById(R.id.ic_camera_button_id).performClick();
        Dialog dialog = null;
        for (int i = 0; i < 1200 && !(dialog instanceof AlertDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no dialog", dialog);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(home.getString(R.string.error_message_cant_read_photo), title.getText().toString());
        // One start since the reset: the camera restarted once after the failed read.
        assertEquals(1, PictureCamera.previews);
    }

    /** Home's camera tab from the launcher, granted the camera, with its preview's surface up as the device's would be. */
    private static AppCompatActivity startCameraTab() throws InterruptedException {
        // Granted before Home starts, so the camera fragment finds the permission when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppCompatActivity home = (AppCompatActivity) AppStart.home();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment camera = AppStart.find(home.getSupportFragmentManager(), CameraFragment.class);
        assertNotNull(camera);

        CameraSourcePreview preview = camera.requireView().findViewById(R.id.camera_source_preview);
        // The preview's first child is taken to be the SurfaceView; its fake holder never reports
        // creation on its own, so each registered callback is called by hand.
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return home;
    }

    /** A photo of the text, written large inside the crop frame. */
    static byte[] picture(int width, int height, RectF frame, String text) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text height is 60% of the frame's height, so a 200-pixel-high frame gives 120-pixel
        // text; adding a third of that size to the centre's y lowers the baseline so the glyphs
        // sit roughly centred vertically.
        paint.setTextSize(frame.height() * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, frame.centerX(), frame.centerY() + paint.getTextSize() / 3, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 95, the format that the jpeg picture callback delivers.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
