package com.pelnenix.sdk.kermit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.sdk.kermit.inject.DaggerKermitInjector;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.kermit.inject.KermitModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test fixture: the SDK graph and the web container's own graph (as math.di.KermitSetup builds it),
 * and the page's side of Cordova: a plug-in call as cordova.exec makes it, its answers recorded.
 */
public final class KermitTestSupport {

    private KermitTestSupport() {
    }

    public static void start() {
        TestSdk.start();
        Application app = RuntimeEnvironment.getApplication();
        KermitInjectorProvider.INSTANCE = DaggerKermitInjector.builder().kermitModule(new KermitModule(app,
                MathIAppBuildConfig.getInstance(), SdkHolder.getAnalyticsService(), EventBus.getDefault(),
                SdkHolder.getPelnenixAccountManager(), SdkHolder.getAuthServices(),
                TaskStackBuilder.create(app).addNextIntent(new Intent(app, HomeActivity.class)),
                null, null, ConfigRegistry.getFoundation())).build();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plug-in that Cordova made for this service in the delegate's web view. */
    public static CordovaPlugin plugin(KermitActivityDelegate delegate, String service) throws Exception {
        Field field = CordovaInterfaceImpl.class.getDeclaredField("pluginManager");
        field.setAccessible(true);
        return ((PluginManager) field.get(delegate.getCordovaInterface())).getPlugin(service);
    }

    /** Calls the action as the page does: one argument, the params' JSON text. */
    public static Answers call(CordovaPlugin plugin, String action, JSONObject params) throws Exception {
        Answers answers = new Answers();
        plugin.execute(action, new CordovaArgs(new JSONArray().put(params.toString())), answers);
        idle();
        return answers;
    }

    /** What the page got back: each PluginResult in order. */
    public static class Answers extends CallbackContext {
        public final List<PluginResult> results = new ArrayList<>();

        public Answers() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }

        public boolean ok() {
            return results.size() == 1 && results.get(0).getStatus() == PluginResult.Status.OK.ordinal();
        }

        public String message() {
            return results.isEmpty() ? null : results.get(0).getMessage();
        }
    }
}
