/*
 * Base for navigation handlers that open a native screen: handle parses the request's params with
 * Gson and passes the outcome to handleWithParams, whose boolean becomes handle's result.
 */
package com.pelnenix.sdk.kermit.navigation;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.log.Logger;

/**
 * A native screen started from the host activity. The request's nativePageParams (a JSON text)
 * become an instance of the params class; without a class, or without params, null is handed on.
 */
public abstract class ActivityNavigationHandler implements NavigationHandler {

    protected final Activity activity;
    private final Class<? extends NavigationParams> paramsClass;

    public ActivityNavigationHandler(Activity activity, Class<? extends NavigationParams> paramsClass) {
        this.activity = activity;
        this.paramsClass = paramsClass;
    }

    @Override
    public boolean handle(NavigateOptions navigateOptions) {
        Object params = null;
        // Parsing is skipped for a null paramsClass or for null or empty text, and params stays
        // null.
        if (paramsClass != null && !TextUtils.isEmpty(navigateOptions.nativePageParams)) {
            try {
                params = new Gson().fromJson(navigateOptions.nativePageParams, paramsClass);
            } catch (JsonParseException e) {
                Logger.e("invalid params for %s: %s", getKey(), navigateOptions.nativePageParams);
            }
        }
        return handleWithParams(navigateOptions, params);
    }

    protected abstract boolean handleWithParams(NavigateOptions navigateOptions, Object params);
}
