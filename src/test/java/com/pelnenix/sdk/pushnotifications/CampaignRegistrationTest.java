package com.pelnenix.sdk.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.init.SdkHolder;

import java.util.UUID;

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
        String token = "token-" + UUID.randomUUID();

        Object registered = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> campaign.registerNeolane(token, continuation));

        assertTrue(Boolean.TRUE.equals(registered));
        JSONObject device = PushTestSupport.record("registrations", r -> token.equals(r.optString("registrationToken")));
        assertEquals(SdkHolder.getUserService().getPelnenixId(), device.getString("userKey"));
    }
}
