/*
 * Keeps one asset's access state, fetched through AccessApi with a request that the subclass
 * builds. A sync or async refresh keeps any non-null response in memory. It also writes that
 * response's hasAccess flag and the fetch time to SharedPreferences, under keys suffixed with
 * getAssetKey(). The in-memory response lasts only as long as this instance, while the stored flag
 * and time outlive it.
 */
package com.pelnenix.sdk.access;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.network.apiclient.NetworkResult;

public abstract class AbstractAssetAccessService  {

    public static final String PREFS_NAME = "AssetAccessService";

    private AccessApi accessApi;

    protected String hasAccessKey;
    protected String fetchTimeKey;

    private AssetAccessResponse cachedAccess;

    protected SharedPreferences prefs;

    public AbstractAssetAccessService(Context context, AccessApi accessApi) {
        this.accessApi = accessApi;
        // getAssetKey() runs here, before any subclass constructor body, so it must not read
        // subclass instance fields; both keys stay fixed for the object's lifetime.
        this.hasAccessKey = "key_has_access_" + getAssetKey();
        this.fetchTimeKey = "last_access_fetch_time_" + getAssetKey();
        // Mode 0 is MODE_PRIVATE; every subclass shares this one preferences file, kept apart only
        // by the key suffix.
        prefs = context.getSharedPreferences(PREFS_NAME,0);
    }

    protected void storeAccess(AssetAccessResponse response) {
        cachedAccess = response;

        // A null response stores false but still stamps the fetch time.
        boolean hasAccess = cachedAccess != null && cachedAccess.isHasAccess();

        // commit() writes synchronously, so the values are on disk before this method returns.
        prefs.edit()
                .putBoolean(hasAccessKey, hasAccess)
                .putLong(fetchTimeKey, System.currentTimeMillis())
                .commit();
    }

    public void refreshAccess() {
        AssetAccessResponse response = accessApi.getAssetAccess(createAccessRequest());
        if(response != null) {
            storeAccess(response);
        }
    }

    protected abstract String getAssetKey();

    protected abstract AssetAccessRequest createAccessRequest();

    public AssetAccessResponse getCachedAccess() {
        return cachedAccess;
    }

    public long getLastFetchTime() {
        return prefs.getLong(fetchTimeKey, -1);
    }


    public boolean hasCachedAccess() {
        return prefs.getBoolean(hasAccessKey, false);
    }

    public void refreshAccessAsync() {
        refreshAccessAsync(null);
    }

    public void refreshAccessAsync(final NetworkResult<AssetAccessResponse> callback) {
        accessApi.fetchAssetAccess(createAccessRequest(), new NetworkResult<AssetAccessResponse>() {
            @Override
            public void onSuccess(AssetAccessResponse response, String statusInfo) {
                if(response != null) {
                    storeAccess(response);
                }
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
}
