/*
 * Forwards reader requests to a subclass. Params arrive as EreaderData and are logged, or logged
 * as "{}" when absent. They are then passed to onEreader, and the request is reported as handled
 * in every case.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;

public abstract class EreaderPresenter extends ActivityNavigationHandler {

    public EreaderPresenter(Activity activity) {
        super(activity, EreaderData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        EreaderData params = (EreaderData) untypedParams;
        String paramsStr = params != null ? params.toString() : "{}";
        Logger.d("[%s]", paramsStr);
        // No null check precedes this call, so onEreader receives null when no params were sent;
        // the offline flag defaults to false when the params omit it.
        onEreader(params);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.EREADER.name();
    }

    protected abstract void onEreader(EreaderData ereaderData);

    public static class EreaderData extends NavigationParams {
        public String url;
        public String title;
        public String description;
        public String author;
        public boolean offline;
        protected EreaderData(){}
    }
}
