/*
 * Checks with Google Play services whether an up-to-date version is available on the device. If
 * the result is an error the user can resolve, it shows the system error notification.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import javax.inject.Inject;

public class GooglePlayServicesUtils {
    private final Context mAppContext;

    @Inject
    public GooglePlayServicesUtils(Context mAppContext) {
        this.mAppContext = mAppContext;
    }

    public boolean areUpToDateGooglePlayServicesAvailable() {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mAppContext);
        boolean connectionSucceed = false;
        // Only SUCCESS returns true. Errors that are not user-recoverable return false without any
        // notification.
        if (result == ConnectionResult.SUCCESS) {
            connectionSucceed = true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(result))
            GooglePlayServicesUtil.showErrorNotification(result, mAppContext);

        return connectionSucceed;
    }
}
