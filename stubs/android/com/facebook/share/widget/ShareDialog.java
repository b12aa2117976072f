/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    /**
     * The activity is ignored, and the inherited show() does nothing.
     */
    public ShareDialog(Activity activity) {
    }

    /**
     * Facebook is not installed here, so no content can be shared.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }
}
