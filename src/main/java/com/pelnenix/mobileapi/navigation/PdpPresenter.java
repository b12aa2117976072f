/*
 * Redirects a navigation instead of opening a screen. It appends the path from PdpData to the url
 * in the navigation options, changing the options in place, and then calls onNavigateUrl.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;

public abstract class PdpPresenter extends ActivityNavigationHandler {

    public PdpPresenter(Activity activity) {
        super(activity, PdpData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        PdpData pdpData = (PdpData) untypedParams;
        String paramsStr = pdpData != null ? pdpData.toString() : "{}";
        Logger.d("%s", paramsStr);
        // With no params, the request is reported as handled and the url is left untouched.
        if (pdpData == null) {
            return true;
        }

        if (TextUtils.isEmpty(navigateOptions.url)) {
            return false;
        }
        Uri newUrl = Uri.parse(navigateOptions.url).buildUpon().appendPath(pdpData.path).build();
        navigateOptions.url = newUrl.toString();
        onNavigateUrl();
        // False is returned both after the rewrite and for an empty url; in the rewrite case, the
        // caller sees the new url on the same options object.
        return false;
    }

    @Override
    public String getKey() {
        return PageType.PDP.name();
    }

    // called after the path has been appended to the navigation url
    protected abstract void onNavigateUrl();

    protected static class PdpData extends NavigationParams {
        public String path;
    }
}
