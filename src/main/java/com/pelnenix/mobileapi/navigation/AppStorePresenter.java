package com.pelnenix.mobileapi.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;

public class AppStorePresenter extends ActivityNavigationHandler {
    /**
     * The app id goes into %s after Uri.encode, so spaces or & in it cannot split the query.
     */
    public static final String MARKET_URL_FORMAT = "market://details?id=%s";

    public AppStorePresenter(Activity activity) {
        super(activity, AppStoreData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        AppStoreData params = (AppStoreData) untypedParams;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format(MARKET_URL_FORMAT, Uri.encode(params.appId))));
        activity.startActivity(intent);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.APPSTORE.name();
    }

    private static class AppStoreData extends NavigationParams {
        String appId;
    }
}
