/*
 * Shares content through a named channel. ShareData supplies the channel type, text, title and
 * link. The type is mapped to a ShareChannel, ShareService performs the share, and its result
 * becomes this handler's result.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import app.web.share.ShareChannel;
import app.web.share.ShareService;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;

import java.util.Locale;

public class SharePresenter extends ActivityNavigationHandler {

    public SharePresenter(Activity activity) {
        super(activity, ShareData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        String paramsStr = untypedParams != null ? untypedParams.toString() : "{}";
        Logger.d("[%s]", paramsStr);
        ShareData shareData = (ShareData) untypedParams;
        // A missing params object or a missing type returns false before any channel lookup.
        if (shareData == null || shareData.type == null) {
            return false;
        }
        // Lowercasing with Locale.US gives the same result under every device locale, so "EMAIL"
        // always becomes "email".
        ShareChannel channel = ShareChannel.fromName(shareData.type.toLowerCase(Locale.US));
        return ShareService.shareVia(activity, channel, shareData.text, shareData.title, shareData.link);
    }

    @Override
    public String getKey() {
        return PageType.SHARE.name();
    }

    private static class ShareData extends NavigationParams {
        String link;
        String type;
        String title;
        String text;
    }
}
