package com.pelnenix.sdk.pushnotifications.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnenix.math.features.pushnotifications.MathPushMessagingService;
import com.pelnenix.sdk.pushnotifications.PelnenixFirebaseMessagingServiceMembersInjector;
import com.pelnenix.sdk.pushnotifications.PushTestSupport;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 30: a data message through the app's messaging service, the notification, its tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MathPushMessagingService service;

    @Before
    public void start() {
        PushTestSupport.start();
        service = Robolectric.buildService(MathPushMessagingService.class).create().get();
    }

    private static RemoteMessage message(String title, String body, String extra) {
        return new RemoteMessage.Builder("sender@push.local").addData("tl", title).addData("bd", body)
                .addData("extra", extra).build();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessageBecomesNotificationWhoseTapOpensSplash() throws Exception {
        String delivery = UUID.randomUUID().toString();
        service.onMessageReceived(message("New lesson", "Solve x^2 = 4", "_mId=4660&_dId=" + delivery));

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New lesson", shadowOf(shown).getContentTitle());
        assertEquals("Solve x^2 = 4", shadowOf(shown).getContentText());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TapActionReceiver.class.getName(), tap.getComponent().getClassName());
        // the receiver hands this intent on to the tap handler, which runs the message's action
        Robolectric.buildService(NotificationTapHandler.class).get().onHandleWork(tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pelnenix.math.features.splash.SplashActivity",
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // the campaign server's callback tracked the tap of its message (as a click, after the display)
        JSONObject click = PushTestSupport.record("tracking",
                r -> delivery.equals(r.optString("destinationId")) && "click".equals(r.optString("type")));
        assertEquals(4660, click.getInt("mailingId"));
    }

    @Test
    public void disabledPushConfigDropsTheMessage() {
        ConfigRegistry.getFoundation().setPushNotificationsEnabled(false);
        ServerConfigRegistry disabled = new ServerConfigRegistry(SdkHolder.getPelnenixFoundationConfiguration());
        Map<String, ServerConfig> servers = new HashMap<>();
        for (String key : SdkHolder.getConfiguration().getServerKeys()) {
            servers.put(key, SdkHolder.getConfiguration().getServerConfig(key));
        }
        assertEquals(1, servers.size());
        disabled.setServerConfigs(servers);
        PelnenixFirebaseMessagingServiceMembersInjector.injectServerConfigRegistry(service, disabled);

        service.onMessageReceived(message("New lesson", "Solve x^2 = 4", ""));

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
