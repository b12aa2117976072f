package com.pelnenix.sdk.pushnotifications.registration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.pelnenix.math.features.pushnotifications.MathPushMessagingService;
import com.pelnenix.sdk.pushnotifications.PushTestSupport;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 30: a new token of a signed-in user is registered with the push servers given at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {

    @Test
    public void newTokenOfSignedInUserIsRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushTestSupport.start();
        PushTestSupport.signUp();
        String token = "token-" + UUID.randomUUID();

        Robolectric.buildService(MathPushMessagingService.class).create().get().onNewToken(token);

        boolean queued = false;
        for (JobInfo job : ((JobScheduler) app.getSystemService(Application.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            queued |= job.getService().getClassName().equals(RegistrationService.class.getName());
        }
        assertTrue("registration queued", queued);
        // the queued work, as the job's worker thread runs it
        RegistrationService registration = Robolectric.buildService(RegistrationService.class).get();
        registration.onHandleWork(new Intent(app, RegistrationService.class));

        assertTrue(registration.registrationStatus.isFullyRegistered());
        assertNotNull(PushTestSupport.record("registrations", r -> token.equals(r.optString("registrationToken"))));
    }
}
