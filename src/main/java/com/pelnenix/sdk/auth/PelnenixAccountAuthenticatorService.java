/*
 * Hosts the injected PelnenixAccountAuthenticator for the system. The binder is fetched once in
 * onCreate and returned from every onBind.
 */
package com.pelnenix.sdk.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.init.SdkHolder;

/**
 * Binds the {@link PelnenixAccountAuthenticator} to AccountManager.
 */
public class PelnenixAccountAuthenticatorService extends Service {

    private IBinder authenticatorBinder;

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return authenticatorBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticatorBinder = SdkHolder.getInjector().getPelnenixAccountAuthenticator().getIBinder();
    }

}
