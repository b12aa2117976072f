package com.pelnenix.sdk.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;
import app.init.TestSdk;

import com.google.gson.Gson;
import com.pelnenix.config.KillSwitchConfig;
import com.pelnenix.sdk.R;
import com.pelnenix.sdk.utils.image.EditImageActivity;
import com.pelnenix.sdk.utils.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 24: when the config enables the kill switch, the app's screens open the kill-switch page on
 * resume; a page that can't be dismissed closes the screen below it, one that can is shown once
 * and has its close button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KillSwitchTest {

    private static final String PAGE = "http://localhost:8765/killswitch";

    @Test
    public void anUndismissableKillSwitchReplacesTheScreen() throws Exception {
        Intent next = resumeScreenWith("{\"enabled\":true,\"canDismiss\":false,\"contentUrl\":\"" + PAGE + "\"}", true);
        KillSwitchActivity killSwitch = Robolectric.buildActivity(KillSwitchActivity.class, next).setup().get();
        assertEquals(PAGE, shadowOf((WebView) killSwitch.findViewById(R.id.webViewContainer)).getLastLoadedUrl());
        assertEquals(View.GONE, killSwitch.findViewById(R.id.dismissImageView).getVisibility());
    }

    @Test
    public void aDismissableKillSwitchIsShownOnceAndCloses() throws Exception {
        Intent next = resumeScreenWith("{\"enabled\":true,\"canDismiss\":true,\"contentUrl\":\"" + PAGE + "\"}", false);
        KillSwitchActivity killSwitch = Robolectric.buildActivity(KillSwitchActivity.class, next).setup().get();
        killSwitch.findViewById(R.id.dismissImageView).performClick();
        assertTrue(killSwitch.isFinishing());

        assertNull(shadowOf(Robolectric.buildActivity(EditImageActivity.class, editIntent()).setup().get()).getNextStartedActivity());
    }

    private static Intent resumeScreenWith(String killSwitchJson, boolean screenFinishes) throws Exception {
        TestSdk.start();
        KillSwitchActivity.KillSwitchSingleton.INSTANCE.setEnabled(false);
        ConfigRegistry.getFoundation().setKillSwitchConfig(new Gson().fromJson(killSwitchJson, KillSwitchConfig.class));
        EditImageActivity screen = Robolectric.buildActivity(EditImageActivity.class, editIntent()).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KillSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGE, next.getStringExtra(KillSwitchActivity.EXTRA_URL));
        assertEquals(screenFinishes, screen.isFinishing());
        assertFalse(next.getStringArrayListExtra(KillSwitchActivity.internalSchemesKey).isEmpty());
        return next;
    }

    private static Intent editIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ImageUtils.getEditImageIntent(app, Uri.fromFile(image), Uri.fromFile(new File(app.getCacheDir(), "cropped.jpg")));
    }
}
