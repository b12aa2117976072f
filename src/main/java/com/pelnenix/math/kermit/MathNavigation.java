/*
 * Builds NavigateOptions for web pages of the configured site. Each builder reads the config from
 * ConfigRegistry on every call, casts it to ConfigData, appends a path to getWebSite(), and passes
 * the result through AnalyticsService.decorateUrl. The path is appended with no separator added,
 * so the base value must carry any trailing slash.
 */
package com.pelnenix.math.kermit;

import android.content.Context;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MathNavigation {

    public static final String SHOPPING_CART_PATH = "shoppingcart";
    public static final String MY_ORDERS_PATH = "my/orders";

    private static String withTracking(String url) {
        // Every URL built in this class passes through here.
        return AnalyticsService.decorateUrl(url);
    }

    @Deprecated
    public static NavigateOptions shoppingCartOptions(Context context) {
        ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
        NavigateOptions options = new NavigateOptions();
        options.url = withTracking(configData.getWebSite() + SHOPPING_CART_PATH);
        // The title comes from a string resource, which is why a Context is needed.
        options.title = context.getString(R.string.shopping_cart_title);
        return options;
    }

    @Deprecated
    public static NavigateOptions productDetailOptions(String isbn13, String isbn10) {
        NavigateOptions options = new NavigateOptions();
        ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
        // Points at the textbooks path and also names the native page "PDP" together with JSON
        // parameters, so the product page can be opened as a native page.
        options.url = withTracking(configData.getWebSite() + "textbooks/");
        options.nativePageName = "PDP";
        JSONObject params = new JSONObject();
        try {
            // A null isbn leaves its key out, because JSONObject.put with a null value removes the
            // mapping. If put throws, the exception is ignored and whatever was added so far is
            // still serialized.
            params.put("isbn13", isbn13);
            params.put("isbn10", isbn10);
        } catch (JSONException ignore) {
        }
        // The result is the parameters as a JSON string.
        options.nativePageParams = JSONObjectInstrumentation.toString(params);
        return options;
    }

    @Deprecated
    public static NavigateOptions createMyAccountOptions(Context context) {
        // Reads the config from the registry and delegates to the overload below.
        return createMyAccountOptions(context, (ConfigData) ConfigRegistry.getConfigData());
    }

    @Deprecated
    public static NavigateOptions createMyAccountOptions(Context context, ConfigData configData) {
        NavigateOptions options = new NavigateOptions();
        options.url = withTracking(configData.getWebSite() + MY_ORDERS_PATH);
        options.title = context.getString(R.string.options_menu_item_my_account);
        return options;
    }

    @Deprecated
    public static NavigateOptions couponConsolidationOptions() {
        ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
        NavigateOptions options = new NavigateOptions();
        // Sets no title, unlike the cart and account options.
        options.url = withTracking(configData.getWebSite() + "coupon-consolidation");
        return options;
    }
}
