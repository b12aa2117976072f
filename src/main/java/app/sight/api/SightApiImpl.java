/*
 * Calls the image-analysis endpoint through the injected API client. analyzeImage posts a JSON
 * body naming the image URL, a fixed locale, a fixed provider and the requested output formats.
 * getAnalysis fetches an earlier result at the same path plus its id. Both methods unwrap the
 * response envelope to a SightResult. No subscribeOn is applied here, unlike in the media client.
 */
package app.sight.api;

import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SightApiImpl implements SightApi {

    private static final String ANALYZE_PATH = "v1/sight-analyze";
    private static final String IMAGE_URL_KEY = "image_url";
    private static final String LOCALE_KEY = "locale";
    private static final String DEFAULT_LOCALE = "en-us";
    private static final String PROVIDER_KEY = "provider";
    private static final String PROVIDER_MATHPIX = "MATHPIX";
    private static final String FORMATS_KEY = "formats";
    private static final List<String> FORMATS = Arrays.asList("NORMAL", "SIMPLIFIED", "LIST");
    private PelnenixAPIClient apiClient;

    @Inject
    public SightApiImpl(PelnenixAPIClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Single<SightResult> analyzeImage(String url) {
        TypeToken<PelnenixApiResponse<SightResult>> typeToken = new TypeToken<PelnenixApiResponse<SightResult>>() {
        };

        APIRequest<PelnenixApiResponse<SightResult>> request = new APIRequest<>(Method.POST, ANALYZE_PATH, typeToken, false);

        // The body sent has the shape {image_url: url, locale: en-us, provider: the fixed
        // constant, formats: [NORMAL, SIMPLIFIED, LIST]}.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty(IMAGE_URL_KEY, url);
        requestBody.addProperty(LOCALE_KEY, DEFAULT_LOCALE);
        requestBody.addProperty(PROVIDER_KEY, PROVIDER_MATHPIX);
        requestBody.add(FORMATS_KEY, buildFormats());

        request.setBody(requestBody);

        return apiClient.submitRequestSingle(request).map(PelnenixApiResponse::getResult);
    }

    @Override
    public Single<SightResult> getAnalysis(String id) {
        TypeToken<PelnenixApiResponse<SightResult>> typeToken = new TypeToken<PelnenixApiResponse<SightResult>>() {
        };

        // An id of abc gives the path v1/sight-analyze/abc; the id is appended as is.
        APIRequest<PelnenixApiResponse<SightResult>> request = new APIRequest<>(Method.GET, ANALYZE_PATH + "/" + id, typeToken, true);

        return apiClient.submitRequestSingle(request).map(PelnenixApiResponse::getResult);
    }

    /**
     * Builds a new JSON array on each call from the fixed FORMATS list, keeping its order.
     */
    private JsonArray buildFormats() {
        JsonArray formats = new JsonArray();
        for (String format : FORMATS) {
            formats.add(format);
        }
        return formats;
    }

}
