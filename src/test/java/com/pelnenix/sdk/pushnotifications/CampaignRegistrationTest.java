package com.pelnenix.sdk.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.init.SdkHolder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 30: the marketing-campaign registration that the splash screen runs for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignRegistrationTest {

    @Test
    public void registrationReachesTheMarketingServer() throws Exception {
        PushTestSupport.start();
        PushTestSupport.signUp();
        AdobeNeolaneService campaign = SdkHolder.getAdobeNeolaneService();
        String user = SdkHolder.getUserService().getPelnenixId();

        // as the splash screen does: the push token (this build has no Firebase project: "undefined"), then the registration
        Object token = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> campaign.getNotificationTokenId(continuation));
        Object registered = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> campaign.registerNeolane((String) token, continuation));

        assertTrue(Boolean.TRUE.equals(registered));
        JSONObject device = PushTestSupport.record("registrations", r -> user.equals(r.optString("userKey")));
        assertEquals(token, device.getString("registrationToken"));
    }
}
