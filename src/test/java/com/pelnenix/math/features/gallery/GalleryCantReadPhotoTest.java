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

import app.init.SdkHolder;

import com.pelnenix.math.R;
import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.base.ScreensTestApp;
import com.pelnenix.math.features.ocr.screens.camera.InputTestRig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 8: a gallery photo with no text goes through the edit screen to recognition, and the
 * backend stand-in's empty answer gives the "can't read photo" dialog; "use keypad" hands over to
 * the keypad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class GalleryCantReadPhotoTest {

    @Test
    public void aPhotoWithoutTextShowsCantReadPhoto() throws Exception {
        InputTestRig graph = new InputTestRig();
        ScreensTestApp.INJECTORS.put(EditPictureActivity.class, instance -> EditPictureActivityMembersInjector.create(
                SdkHolder::getAppLifeCycle, SdkHolder::getPageTrackAnalytics, EventBus::getDefault, SdkHolder::getUserService,
                SdkHolder::getPelnenixFoundationConfiguration, MathIAppBuildConfig::getInstance, SdkHolder::getSigninAnalytics,
                SdkHolder::getRateAppDialogController, SdkHolder::getIapPurchaseResultNotifier, graph::recognizer,
                () -> EditPictureAnalyticsFactory.newInstance(graph.analytics)).injectMembers((EditPictureActivity) instance));
        // the gallery's picture: a blank photo, served by its content URI
        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(graph.app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo.toByteArray()));
        Intent pick = new Intent(graph.app, EditPictureActivity.class).setData(picked);
        ActivityController<EditPictureActivity> controller = Robolectric.buildActivity(EditPictureActivity.class, pick).setup();
        EditPictureActivity edit = controller.get();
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
