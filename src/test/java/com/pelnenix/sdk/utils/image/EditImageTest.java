/*
 * Opens the crop screen with intents from ImageUtils.getEditImageIntent and checks what it returns
 * when Done is pressed. picture() writes a small blank PNG of the given size into the cache and
 * hands back its file URI. assertResult() checks that the screen is finishing with the expected
 * result code. The first test turns the picture once and reads the saved JPEG back to check its
 * size; the second gives an output URI that nothing can write and expects code 3.
 */
package com.pelnenix.sdk.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * In the started app (nothing in it starts the crop screen, so the test opens it with the
 * intent that ImageUtils.getEditImageIntent makes for a caller): it turns the picture and writes
 * the result, within the size asked for, as a JPEG to the output URI; a result that can't be
 * written ends the screen with code 3.
 */
@RunWith(StartRunner.class)
public class EditImageTest {

    @Test
    public void theTurnedPictureIsSavedWithinTheMaximumSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File output = new File(app.getCacheDir(), "edited.jpg");
        // The 8×4 picture turned once becomes 4×8; the asserted 2×4 is that halved, so its longer
        // side matches the 4 passed last here.
        Intent intent = ImageUtils.getEditImageIntent(app, picture(8, 4), Uri.fromFile(output), 0, 4);

        EditImageActivity screen = (EditImageActivity) AppStart.open(intent);
        screen.findViewById(R.id.btn_rotate_right).performClick();
        screen.findViewById(R.id.btn_done).performClick();

        assertResult(screen, Activity.RESULT_OK);
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(2, saved.getWidth());
        assertEquals(4, saved.getHeight());
    }

    @Test
    public void anUnwritableOutputEndsTheScreenWithCode3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shorter form, without the size arguments; the content URI's authority belongs to no
        // provider the test sets up.
        Intent intent = ImageUtils.getEditImageIntent(app, picture(4, 4), Uri.parse("content://nowhere/out.jpg"));

        EditImageActivity screen = (EditImageActivity) AppStart.open(intent);
        screen.findViewById(R.id.btn_done).performClick();

        assertResult(screen, 3);
    }

    private static void assertResult(Activity screen, int code) {
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(code, shadow.getResultCode());
    }

    private static Uri picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the exact pixel size; every call overwrites the same picture.png.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
