/*
 * Opens the URL from the navigation params in an app that can browse it, using an implicit view
 * intent started from the held activity.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;

public class ExternalPresenter extends ActivityNavigationHandler {

    public ExternalPresenter(Activity activity) {
        super(activity, ExternalData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        ExternalData payload = (ExternalData) untypedParams;
        Uri webpage = Uri.parse(payload.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector leaves only the action, the data and the browsable
        // category to decide which app resolves the intent.
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.EXTERNAL.name();
    }

    private static class ExternalData extends NavigationParams {
        String url;
    }
}
