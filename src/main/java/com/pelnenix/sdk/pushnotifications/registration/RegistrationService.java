/*
 * Background job that registers or unregisters the device for push. Callers enqueue an intent
 * through the two static methods. onHandleWork unregisters when the intent asks for it or push is
 * disabled in the server registry. Otherwise it resets the stored registration state and runs the
 * injected register task. Server calls run as Completables with a five-second timeout and only log
 * success or failure.
 */
package com.pelnenix.sdk.pushnotifications.registration;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.init.SdkHolder;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.pushnotifications.registration.consumers.RegisterConsumer;
import com.pelnenix.sdk.pushnotifications.registration.consumers.UnregisterConsumer;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Completable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RegistrationService extends JobIntentService {

    public static final String EXTRA_UNREGISTER = "unregister";
    /**
     * Both enqueue methods use this one id, so register and unregister work share a single job
     * queue.
     */
    private static final int JOB_ID = RegistrationService.class.getSimpleName().hashCode();

    @Inject
    ServerConfigRegistry pushStore;
    @Inject
    RegisterConsumer registerTask;
    @Inject
    UnregisterConsumer unregisterTask;
    @Inject
    RegistrationStateManager registrationStatus;

    private static final int TIMEOUT_SECONDS = 5;

    public RegistrationService() {
        super();
        // Injection happens in the constructor, so the SdkHolder injector must be available before
        // the system creates this service.
        SdkHolder.getInjector().inject(this);
    }

    public static void enqueueRegistration(Context context) {
        final Intent work = new Intent(context, RegistrationService.class);
        enqueueWork(context, RegistrationService.class, JOB_ID, work);
    }

    public static void enqueueUnregistration(Context context) {
        final Intent work = new Intent(context, RegistrationService.class);
        work.putExtra(EXTRA_UNREGISTER, true);
        enqueueWork(context, RegistrationService.class, JOB_ID, work);
    }

    private void resetRegistrationState() {
        registrationStatus.setRegistrationDone(false);
        registrationStatus.clearFailedServerIds();
    }

    private void logRegistrationComplete() {
        Logger.i("Push Notifications consumer: the registration is complete.");
    }

    private void logRegistrationFailure(Exception e) {
        String errorFormat = "Push Notifications consumer: the registration is incomplete. Cause -> %s";
        String errorMessage = String.format(errorFormat, e.getMessage());
        Logger.e(errorMessage);
    }

    private void logUnregistrationComplete() {
        Logger.i("Push Notifications consumer: the unregistration is complete.");
    }

    private void logUnregistrationFailure(Exception e) {
        String errorFormat = "Push Notifications consumer: the unregistration is incomplete. Cause -> %s";
        String errorMessage = String.format(errorFormat, e.getMessage());
        Logger.e(errorMessage);
    }

    private void registerWithServer() {
        if (!registrationStatus.isFullyRegistered()) {
            Completable.create(registerTask)
                    .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .subscribe(this::logRegistrationComplete, e -> logRegistrationFailure(new Exception(e)));
        }
    }

    private void unregisterWithServer() {
        // Unregistration runs only while a registration ID is stored.
        if (!registrationStatus.isRegistrationIdEmpty()) {
            // The server call runs only when fully registered, but the instance id below is
            // deleted either way.
            if (registrationStatus.isFullyRegistered()) {
                Completable.create(unregisterTask)
                        .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .subscribe(this::logUnregistrationComplete, e -> logUnregistrationFailure(new Exception(e)));
            }
            try {
                // This is a blocking network call, which fits here because onHandleWork runs off
                // the main thread. The stored id is cleared only when deletion succeeds.
                FirebaseInstanceId.getInstance().deleteInstanceId();
                registrationStatus.clearRegistrationId();
            } catch (IOException | IllegalStateException e) {
                logUnregistrationFailure(e);
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A null intent does nothing.
        if (intent == null) {
            return;
        }

        boolean unregister = intent.getBooleanExtra(EXTRA_UNREGISTER, false) || pushStore.isPushDisabled();
        if (unregister) {
            unregisterWithServer();
        } else {
            // The reset runs first, so isFullyRegistered is read after the done flag is cleared
            // and the failed server ids are dropped.
            resetRegistrationState();
            registerWithServer();
        }
    }
}
