/*
 * Package-private static accessors that fetch app-wide objects from SdkHolder, ConfigRegistry,
 * MathApplication and MathIAppBuildConfig. AppStartup, KermitSetup and MathAppFactory call them
 * while assembling their graphs. Each call reads its source again and stores nothing here.
 */
package math.di;

import android.accounts.AccountManager;
import android.app.Application;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigRegistry;
import app.analytics.ConfigSettings;
import app.init.SdkHolder;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;
import com.pelnenix.math.app.MathApplication;
import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.hook.HooksManager;

class AppServices {
    static AccountManager getAccountManager() {
        return SdkHolder.getAccountManager();
    }

    static AnalyticsService getAnalyticsService() {
        return SdkHolder.getAnalyticsService();
    }

    /**
     * Returns the object from SdkHolder.getAndroidAccountManagerHelper, typed as AccountStore; it
     * fills the seventh AppModule2 argument and the ninth KermitModule argument.
     */
    static AccountStore getAuthProvider() {
        return SdkHolder.getAndroidAccountManagerHelper();
    }

    static Application getApplication() {
        return MathApplication.getInstance();
    }

    static AuthServices getAuthServices() {
        return SdkHolder.getAuthServices();
    }

    /**
     * Returns SdkHolder.getPelnenixAccountManager as a SessionStore; it is the 28th AppModule2
     * argument.
     */
    static SessionStore getAccountSdk() {
        return SdkHolder.getPelnenixAccountManager();
    }

    /**
     * Looks up the registry by the fully qualified class name and casts the result. A value of
     * another type under that key throws ClassCastException.
     */
    static ConfigData getConfigData() {
        return (ConfigData) ConfigRegistry.getValue(ConfigData.class.getName());
    }

    static Foundation getFoundation() {
        return ConfigRegistry.getFoundation();
    }

    /**
     * Returns SdkHolder's HooksManager; it fills the 30th AppModule2 argument.
     */
    static HooksManager getAuthStore() {
        return SdkHolder.getHooksManager();
    }

    /**
     * The build settings object passed to SdkHolder.initialize, KermitModule and AppModule2.
     */
    static ConfigSettings getBuildInfo() {
        return MathIAppBuildConfig.getInstance();
    }

    static TaskStackBuilder getTaskStackBuilder() {
        return SdkHolder.getTaskStackBuilder();
    }

}
