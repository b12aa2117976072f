/*
 * Tap action that opens a URL through an ACTION_VIEW intent launched as a freshly built task
 * stack. The URL is its only state and the only field it parcels.
 */
package com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

public class OpenPageViaUrl implements Action {

    private static final String URL_EMPTY_MESSAGE = "The URL should not be null or empty.";
    public static final String HOME_URL_PREFIX = "example://home/";
    private final String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public OpenPageViaUrl(String url) {

        // Rejects both null and "". The Parcel constructor below does not apply this check.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException(URL_EMPTY_MESSAGE);
        }

        this.url = url;
    }

    private Intent createViewIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        return intent;
    }

    @Override
    public boolean canResolve(PackageManager packageManager) {
        // Returns true when at least one installed activity can handle a VIEW intent for this URL.
        return createViewIntent(url).resolveActivity(packageManager) != null;
    }

    @Override
    public PendingIntent createPendingIntent(Context context) {

        Intent intent = createViewIntent(url);

        // This allows going back to the previous activity from this page, instead of exiting app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);

        // Index 0 is the root of the built stack. setFlags replaces its flags so that it starts a
        // new task and clears any existing one, as launching from outside an activity requires.
        stackBuilder.editIntentAt(0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Android 12 and later require a PendingIntent to state its mutability.
        // FLAG_UPDATE_CURRENT refreshes the extras of an equal pending intent already created with
        // request code 0.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private OpenPageViaUrl(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<OpenPageViaUrl> CREATOR = new Parcelable.Creator<OpenPageViaUrl>() {
        @Override
        public OpenPageViaUrl createFromParcel(Parcel source) {
            return new OpenPageViaUrl(source);
        }

        @Override
        public OpenPageViaUrl[] newArray(int size) {
            return new OpenPageViaUrl[size];
        }
    };

    @Override
    public String toString() {
        // DefaultNotifier uses this text as the tap intent action, e.g. url "page/1" gives "open
        // page via URL: URL = page/1".
        return String.format("open page via URL: URL = %s", this.url);
    }
}
