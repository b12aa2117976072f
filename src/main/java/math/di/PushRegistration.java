package math.di;

import app.init.SdkHolder;

import com.pelnenix.sdk.pushnotifications.callback.PushCallback;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerType;

import java.util.HashMap;
import java.util.Map;

public class PushRegistration {

    /**
     * Always hands a new HashMap to setServerConfigs, holding the campaign server: the one push
     * server whose client (AdobeNeolaneService) the SDK graph gives.
     */
    public static void registerPushHandlers(){
        SdkHolder.getConfiguration().setServerConfigs(createRegistrationMap());
    }

    private static Map<String, ServerConfig> createRegistrationMap() {
        Map<String, ServerConfig> map = new HashMap<>();
        map.put(ServerType.ADOBE_CAMPAIGN_SERVER.name(), new ServerConfig(ServerType.ADOBE_CAMPAIGN_SERVER,
                (PushCallback) SdkHolder.getAdobeNeolaneService(), SdkHolder.getMessageExtractor(), SdkHolder.getNotificationPresenter()));
        return map;
    }

}
