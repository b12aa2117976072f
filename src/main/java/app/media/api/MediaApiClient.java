/*
 * Talks to the media service through the injected API client: uploadMedia posts raw bytes with a
 * file name and MIME type, and getMedia fetches one item by id. Both methods unwrap the server's
 * response envelope to a MediaItem and subscribe on the IO scheduler. Callers therefore get a
 * Single that does its network work off the subscribing thread.
 */
package app.media.api;

import android.text.TextUtils;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaApiClient implements MediaApi {
    private final PelnenixAPIClient apiClient;
    private final ConfigData config;
    private static final String MEDIA_PATH = "content/media";
    private static final String MEDIA_BY_ID_PATH = "v1/media/%s";

    @Inject
    public MediaApiClient(PelnenixAPIClient apiClient) {
        this.apiClient = apiClient;
        // The config reference is fetched once here and reused for every upload.
        this.config = (ConfigData) ConfigRegistry.getConfigData();
    }

    @Override
    public Single<MediaItem> uploadMedia(final byte[] data, String fileName, String mimeType) {
        final TypeToken<PelnenixApiResponse<MediaItem>> typeToken = new TypeToken<PelnenixApiResponse<MediaItem>>() {
        };

        String clientId = config.getMediaApiClientId();
        // A null or empty client id leaves the path bare; an id of abc turns the path into
        // content/media?clientId=abc.
        String postfix = !TextUtils.isEmpty(clientId) ? "?clientId=" + clientId : "";

        APIRequest<PelnenixApiResponse<MediaItem>> request = new APIRequest<>(Method.POST, MEDIA_PATH + postfix, typeToken, false);

        request.setBody(data, fileName, mimeType);

        return apiClient.submitRequestSingle(request).map(response -> response.getResult()).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<MediaItem> getMedia(String mediaId) {
        final String url = String.format(MEDIA_BY_ID_PATH, mediaId);
        final TypeToken<PelnenixApiResponse<MediaItem>> typeToken = new TypeToken<PelnenixApiResponse<MediaItem>>() {
        };

        APIRequest<PelnenixApiResponse<MediaItem>> request = new APIRequest<>(Method.GET, url, typeToken, true);

        return apiClient.submitRequestSingle(request).map(PelnenixApiResponse::getResult).subscribeOn(Schedulers.io());
    }
}
