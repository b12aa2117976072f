/*
 * Runs two input journeys on the Home activity that AppStart opens from the launcher. The camera
 * test starts without the camera permission, goes to the app settings, grants it through the
 * Robolectric shadow and returns to find CameraFragment's live view. The gallery test grants
 * camera and storage and picks a photo served from a registered content stream. It then passes the
 * photo through EditPictureActivity and follows the can't-read dialog back to the keypad tab.
 * Typing reuses SolvingJourneyTest.keypad.
 */
package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.math.R;
import com.pelnenix.math.features.gallery.EditPictureActivity;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From the launcher: Home's camera tab gets the camera through the settings; its gallery button opens a picked photo in the edit screen. */
@RunWith(StartRunner.class)
public class InputJourneyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** "Allow camera" leads to the app's settings; once the user allows the camera there, the tab shows the live camera. */
    @Test
    public void cameraTabGetsTheCameraThroughTheSettings() throws Exception {
        Activity home = AppStart.home();
        // The camera permission is not granted yet, so the tab offers "Allow camera"; idling lets
        // its dialog show before the action button is looked up.
        AppStart.shown(home, "Allow camera").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.generic_dialog_action_btn).performClick();
        // The dialog's action must start the app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppStart.nextStarted().getAction());

        // Granting while away and then going back is how the user's choice in the settings reaches
        // Home.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppStart.back(home);
        CameraFragment camera = AppStart.find(((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager(), CameraFragment.class);
        assertNotNull("the camera", camera);
        // isShown also needs every ancestor visible, so the button must sit on the visible camera
        // page.
        assertTrue(camera.requireView().findViewById(R.id.ic_camera_button_id).isShown());
    }

    /**
     * The gallery's photo (blank) goes through the edit screen to recognition: "can't read photo", "use keypad" opens the
     * keypad tab, emptied of the formula typed before, and Go waits for the next one.
     */
    @Test
    public void galleryPhotoThroughTheEditScreen() throws Exception {
        // Both permissions are granted up front, so neither the camera prompt nor the settings
        // detour appears.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = AppStart.home();
        // A formula is typed first so that the later return through "use keypad" tests the emptied
        // keypad; the camera tab is index 0.
        SolvingJourneyTest.keypad(home, "2", R.id.num2_latex);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).select();
        CameraFragment camera = AppStart.find(((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager(), CameraFragment.class);
        camera.requireView().findViewById(R.id.gallery_iv).performClick();
        Intent pick = AppStart.nextStarted();
        // The gallery button must start a pick intent; its result is fed back to Home below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery hands back a photo.
        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A white 400 by 300 bitmap compressed to JPEG at quality 90 gives real image bytes with
        // nothing to recognise.
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver returns a new stream on each open of the picked URI, so every read starts
        // at the first byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo.toByteArray()));
        // Handing the pick's result to Home must start the edit screen, opened next.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Activity edit = AppStart.open(AppStart.nextStarted());
        assertEquals(EditPictureActivity.class, edit.getClass());

        // nextTextView sends the photo to recognition; the failure dialog comes later, hence the
        // await.
        edit.findViewById(R.id.nextTextView).performClick();
        assertTrue("can't read photo", AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog cantRead = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_message_cant_read_photo),
                ((TextView) cantRead.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) cantRead).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the negative "use keypad" button, returnFrom leaves the edit screen for Home,
        // which must show page 1, the keypad.
        AppStart.returnFrom(edit, home);
        assertEquals("the keypad tab", 1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // Typing after the return checks that the keypad takes a new formula.
        SolvingJourneyTest.keypad(home, "x", R.id.x_latex);
    }
}
