/*
 * Parcelable tap behaviour carried by a message: it reports whether the device can handle it and
 * builds the PendingIntent that runs it.
 */
package com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcelable;

public interface Action extends Parcelable {

    boolean canResolve(PackageManager packageManager);

    PendingIntent createPendingIntent(Context context);
}
