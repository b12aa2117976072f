package com.pelnenix.math.features.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 8: a gallery photo with no text goes through the edit screen to recognition, and the
 * backend stand-in's empty answer gives the "can't read photo" dialog; "use keypad" hands over to
 * the keypad.
 */
@RunWith(StartRunner.class)
public class GalleryCantReadPhotoTest {

    @Test
    public void aPhotoWithoutTextShowsCantReadPhoto() throws Exception {
        AppStart.home();
        // the gallery's picture: a blank photo, served by its content URI
        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo.toByteArray()));
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class).setData(picked);
        EditPictureActivity edit = (EditPictureActivity) AppStart.open(pick);
        shadowOf(Looper.getMainLooper()).idle();

        TextView next = edit.findViewById(R.id.nextTextView);
        assertTrue(next.isEnabled());
        next.performClick();
        Dialog dialog = null;
        for (int i = 0; i < 1200 && !(dialog instanceof AlertDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no dialog", dialog);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(edit.getString(R.string.error_message_cant_read_photo), title.getText().toString());

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals(3, shadowOf(edit).getResultCode());
    }
}
