package com.pelnenix.sdk.network;

import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NetworkModule {

    /**
     * A single BFFAdapter is kept per component, so its PelnenixAPIClient is requested only for that
     * one build.
     */
    @Provides
    @Singleton
    public BFFAdapter provideBFFAdapter(PelnenixAPIClient apiClient) {
        return new BFFAdapter(apiClient);
    }
}
