/*
 * Fetches access details for a configured list of offers and keeps one boolean in a
 * PreferenceStore: whether the last usable response listed any offers. Both the async and blocking
 * paths pass a non-null response to processResponse. A null response or an error leaves the stored
 * flag as it was. hasOffers() reads the flag back and defaults to false.
 */
package com.pelnenix.sdk.access;

import androidx.annotation.Nullable;

import app.analytics.ConfigRegistry;
import app.prefs.PreferenceStore;
import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.network.apiclient.NetworkResult;

import java.util.List;

public class AccessDetailsService {

    protected static final String hasOffersKey = "has_offers";

    private final AccessApi accessApi;
    private final PreferenceStore store;
    private List<String> offers;

    public AccessDetailsService(AccessApi accessApi, PreferenceStore store, List<String> offers) {
        this.accessApi = accessApi;
        this.store = store;
        this.offers = offers;
    }

    /**
     * Skips null, so a failed or logged-out blocking call does not clear a flag set earlier.
     */
    private void accessDetailsResultCallback(@Nullable AccessDetailsResponse accessDetailsResponse) {
        if(accessDetailsResponse != null) {
            processResponse(accessDetailsResponse);
        }
    }

    private AccessDetailsRequest createRequest() {
        // The client id is read afresh from ConfigRegistry on every request; if it is empty, the
        // AccessDetailsRequest constructor throws out of fetchAccessDetails or getAccessDetails.
        String client = ConfigRegistry.getFoundation().getSubscriberClientId();
        return new AccessDetailsRequest(client, true, offers);
    }

    public boolean hasOffers() {
        return store.getBoolean(hasOffersKey, false);
    }

    protected void processResponse(@Nullable AccessDetailsResponse accessDetailsResponse) {
        // Counts entries only: a response whose entries all have hasAccess false still stores
        // true.
        boolean hasOffers = accessDetailsResponse != null && accessDetailsResponse.accessInfo != null && accessDetailsResponse.accessInfo.length > 0;
        setHasOffers(hasOffers);
    }

    public void setHasOffers(boolean value) {
        store.putBoolean(hasOffersKey, value);
    }

    public void fetchAccessDetails(@Nullable NetworkResult<AccessDetailsResponse> callback) {
        accessApi.fetchAccessDetails(createRequest(), new NetworkResult<AccessDetailsResponse>() {
            @Override
            public void onSuccess(AccessDetailsResponse response, String statusInfo) {
                accessDetailsResultCallback(response);

                if(callback != null) {
                    callback.onSuccess(response, statusInfo);
                }
            }

            @Override
            public void onError(AuthErrorMapper.AuthError error) {
                if(callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public AccessDetailsResponse getAccessDetails() {
        AccessDetailsResponse response = accessApi.getAccessDetails(createRequest());
        accessDetailsResultCallback(response);
        return response;
    }
}
