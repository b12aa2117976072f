/*
 * Dagger module that supplies the Volley Network and also pulls in the bindings of NetworkModule
 * through its includes list.
 */
package com.pelnenix.sdk.network;

import app.analytics.ConfigManager;

import com.android.volley.Network;
import com.android.volley.toolbox.BasicNetwork;
import com.pelnenix.sdk.network.apiclient.OkHttpStack;

import dagger.Provides;

@dagger.Module(includes = NetworkModule.class)
public class BasicNetworkModule {

    @Provides
    public Network provideNetwork(ConfigManager configManager) {
        // The insecure-connection flag is read from the config's foundation settings on each call
        // and passed to the OkHttpStack.
        return new BasicNetwork(new OkHttpStack(configManager.getFoundation()
                .getAllowInsecureConnection()));
    }
}
