package math.di;

import app.init.SdkHolder;

import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class PushRegistration {

    /**
     * Always hands a new, empty HashMap to setServerConfigs, so this call supplies no server
     * config entries.
     */
    public static void registerPushHandlers(){
        SdkHolder.getConfiguration().setServerConfigs(createRegistrationMap());
    }

    private static Map<String, ServerConfig> createRegistrationMap() {
        return new HashMap<>();
    }

}
