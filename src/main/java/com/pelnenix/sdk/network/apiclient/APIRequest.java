/*
 * Describes one HTTP call that is generic over its decoded response type: method, absolute URL or
 * path, headers, sorted query parameters, body bytes, and cache, retry and timeout settings, all
 * read back through getters. getUrl assembles the final URL and records it in the shared
 * ExecutionInfo, and parseResponse turns the response text into RESPONSE_BODY with Gson. The
 * setBody overloads encode JSON, form, raw or multipart content into bytes, setting Content-Type
 * only if none is set yet. toCurl renders the request as a curl command line, which toString also
 * returns.
 */
package com.pelnenix.sdk.network.apiclient;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

@Instrumented
public class APIRequest<RESPONSE_BODY> {
    /**
     * 2,592,000 seconds; assigned as cacheTtl whenever the single-argument setShouldCacheResponses
     * is called.
     */
    public static final int CACHE_TTL_DEFAULT = 60 * 60 * 24 * 30; // 30 days in seconds
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String FORM_URL_ENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String JSON_CONTENT_TYPE = "application/json";
    public static final String JSON_ODIN_CONTENT_TYPE = "application/vnd.pelnenix-odin.v2+json";
    /**
     * If these reach APIRetryPolicy, a count of 0 makes its first retry call rethrow, and a factor
     * of 1 keeps every sleep at its starting length.
     */
    private static final float DEFAULT_RETRY_BACKOFF_FACTOR = 1f; // no backoff
    private static final int DEFAULT_RETRY_COUNT = 0;
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final String UTF8_CHARSET = "UTF-8";
    /**
     * CRLF, the separator that multipart/form-data bodies use between boundaries, part headers and
     * content.
     */
    public static final String LINE_FEED = "\r\n";

    private final boolean isAuthenticated;
    private final Method method;
    /**
     * One record per request object; getUrl overwrites its url on each call, and getExecutionInfo
     * returns this same instance, so holders see later updates.
     */
    private final ExecutionInfo executionInfo = new ExecutionInfo();
    protected final TypeToken<RESPONSE_BODY> responseType;
    private final String urlOrPath;
    private byte[] requestBody;
    private long cacheTtl;
    /**
     * getHeaders returns this live map, so callers can mutate it directly. Keys are
     * case-sensitive, so a lowercase content-type key would not stop setBodyContentType from
     * adding Content-Type.
     */
    private Map<String, String> headers = new HashMap<>();
    private String postCacheIdentifier;
    /**
     * Defaults to the creation time in milliseconds, so two requests built within the same
     * millisecond share a tag unless one is set.
     */
    private String requestTag = String.valueOf(System.currentTimeMillis());
    /**
     * Sorted by key, so the query string does not depend on insertion order: adding b=2 and then
     * a=1 gives ?a=1&b=2.
     */
    private SortedMap<String, String> urlParams = new TreeMap<>();
    private boolean shouldCacheResponses = false;
    private boolean isUseCache = false;
    private String baseUrl;
    private int blockLevel = 0;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private float retryBackoffFactor = DEFAULT_RETRY_BACKOFF_FACTOR;
    private int timeout = DEFAULT_TIMEOUT;
    private Gson gson = new Gson();

    public APIRequest(Method method, String urlOrPath, TypeToken<RESPONSE_BODY> responseType, boolean isAuthenticated) {
        this.method = method;
        this.responseType = responseType;
        this.urlOrPath = urlOrPath;
        this.isAuthenticated = isAuthenticated;
    }

    public APIRequest(Method method, String urlOrPath, Class<RESPONSE_BODY> responseType, boolean isAuthenticated) {
        this(method, urlOrPath, TypeToken.get(responseType), isAuthenticated);
    }

    private String addParamsToUrl(String endPointWithPath) {
        if (urlParams.size() > 0) {
            StringBuilder urlBuilder = new StringBuilder(endPointWithPath);
            urlBuilder.append("?").append(encodeParams(urlParams));
            return urlBuilder.toString();
        }
        return endPointWithPath;
    }

    /**
     * Pairs with a null key or value are skipped, and the first flag places & only between pairs
     * actually written. URLEncoder form-encodes, so {q: "a b", x: "1&2"} becomes q=a+b&x=1%262.
     * Every Java platform must support UTF-8, so the catch is not expected to run.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    if (!first) {
                        encodedParams.append("&");
                    }

                    encodedParams.append(URLEncoder.encode(entry.getKey(), UTF8_CHARSET));
                    encodedParams.append("=");
                    encodedParams.append(URLEncoder.encode(entry.getValue(), UTF8_CHARSET));
                    first = false;
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return encodedParams.toString();
    }

    /**
     * Prefixes every occurrence of the character with a backslash, so it's becomes it\'s; input
     * without the character is returned as is.
     */
    private String escape(String input, char toEscape) {
        String escapeStr = String.valueOf(toEscape);
        int idx = input.indexOf(toEscape);
        if (idx > -1) {
            return input.replace(escapeStr, "\\" + toEscape);
        }
        return input;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getBlockLevel() {
        return blockLevel;
    }

    public byte[] getBody() {
        return requestBody;
    }

    public long getCacheTtl() {
        return cacheTtl;
    }

    public ExecutionInfo getExecutionInfo() {
        return executionInfo;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Method getMethod() {
        return method;
    }

    public String getPostCacheIdentifier() {
        return postCacheIdentifier;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public TypeToken<RESPONSE_BODY> getResponseType() {
        return responseType;
    }

    public float getRetryBackoffFactor() {
        return retryBackoffFactor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, String> getURLParameters() {
        return urlParams;
    }

    public String getUrl() {
        String finalUrl = null;
        String path = null;
        try {
            finalUrl = new URL(urlOrPath).toString();
        } catch (MalformedURLException e) {
            path = urlOrPath;
        }
        if (finalUrl != null) {
            finalUrl = addParamsToUrl(finalUrl);
        } else if (path != null && baseUrl != null) {
            finalUrl = addParamsToUrl(baseUrl + path);
        } else {
            finalUrl = urlOrPath;
        }

        executionInfo.url = finalUrl;
        return finalUrl;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    /**
     * Only the response text is used; the status, bytes and content type are available to
     * subclasses that override this, which can also read responseType.
     */
    public RESPONSE_BODY parseResponse(int statusCode, byte[] responseBytes, String responseStr, String responseContentType) throws Exception {
        return GsonInstrumentation.fromJson(gson, responseStr, responseType.getType());
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBlockLevel(int blockLevel) {
        this.blockLevel = blockLevel;
    }

    /**
     * Encodes with the platform default charset and leaves Content-Type unchanged; a null body
     * throws NullPointerException.
     */
    public void setBody(String body) {
        this.requestBody = body.getBytes();
    }

    /**
     * The first content type wins: after setHeader with Content-Type text/plain, a later JSON
     * setBody keeps text/plain, and a second setBody call keeps the first call's type.
     */
    public void setBodyContentType(String bodyContentType) {
        Map<String, String> headers = getHeaders();
        if (!headers.containsKey(CONTENT_TYPE)) {
            setHeader(CONTENT_TYPE, bodyContentType);
        }
    }

    public void setBodyOdin(JsonObject obj) {
        setBody(obj.toString());
        setBodyContentType(JSON_ODIN_CONTENT_TYPE);
    }

    /**
     * Only parseResponse uses this Gson; the generic setBody serializer builds its own.
     */
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setHeader(String key, String value) {
        getHeaders().put(key, value);
    }

    public void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            getHeaders().putAll(headers);
        }
    }

    public void setIsUseCache(boolean isUseCache) {
        this.isUseCache = isUseCache;
    }

    public void setPostCacheIdentifier(String postCacheIdentifier) {
        this.postCacheIdentifier = postCacheIdentifier;
    }

    /**
     * Sets the maximum allowed age to use from the response cache.
     * Same as {@linkplain APIRequest#setHeader(String, String)} with "Cache-Control" and "max-age={maxAge}".
     */
    public void setRequestMaxAge(long maxAge) {
        setHeader("Cache-Control", "max-age=" + maxAge);
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setRetryBackoffFactor(float retryBackoffFactor) {
        this.retryBackoffFactor = retryBackoffFactor;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Also resets cacheTtl to CACHE_TTL_DEFAULT, even when disabling caching or after a custom TTL
     * was set.
     */
    public void setShouldCacheResponses(boolean shouldCacheResponses) {
        this.shouldCacheResponses = shouldCacheResponses;
        this.cacheTtl = CACHE_TTL_DEFAULT;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * An empty or null key is ignored, and an empty or null value is stored as an empty string,
     * which emits key= in the URL. A repeated key replaces the earlier value.
     */
    public void setURLParameter(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            getURLParameters().put(key, value);
        }
    }

    public void setURLParameters(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                setURLParameter(param.getKey(), param.getValue());
            }
        }
    }

    public boolean shouldCacheResponses() {
        return shouldCacheResponses;
    }

    /**
     * -D - makes curl print the response headers. Each header and the body go on their own
     * continuation line after a backslash-newline, with single quotes escaped by escape. Because
     * it calls getUrl, it also updates executionInfo.url.
     */
    public String toCurl() {
        StringBuilder sb = new StringBuilder();
        sb.append("curl -D -");
        sb.append(" -X ");
        sb.append(method.name());
        sb.append(" '");
        sb.append(escape(getUrl(), '\''));
        sb.append("'");
        for (Map.Entry<String, String> headers : getHeaders().entrySet()) {
            sb.append("\\\n");
            sb.append(" -H '");
            sb.append(escape(headers.getKey(), '\''));
            sb.append(": ");
            sb.append(escape(headers.getValue(), '\''));
            sb.append("'");
        }

        if (requestBody != null) {
            sb.append("\\\n");
            sb.append(" -d '");
            sb.append(escape(new String(requestBody), '\''));
            sb.append("'");
        }
        return sb.toString();
    }

    public String toString() {
        return toCurl();
    }

    /**
     * Java picks the overload by static type at compile time, so an argument typed as Object lands
     * here and is serialized by Gson as JSON, even if it is a String or a Map at runtime.
     */
    public void setBody(Object body) {
        setBody(body, null);
    }

    /**
     * With bodyType the generic type is kept, as with a TypeToken of List<Item>; without it, Gson
     * uses the body's runtime class.
     */
    public <REQUEST_BODY> void setBody(REQUEST_BODY body, TypeToken<REQUEST_BODY> bodyType) {
        Gson gson = new Gson();
        String bodyStr = bodyType != null ? GsonInstrumentation.toJson(gson, body, bodyType.getType()) : GsonInstrumentation.toJson(gson, body);
        this.requestBody = bodyStr.getBytes();
        setBodyContentType(JSON_CONTENT_TYPE);
    }

    public void setBody(JSONObject obj) {
        String str = obj instanceof JSONObject ? JSONObjectInstrumentation.toString(obj) : obj.toString();
        setBody(str);
        setBodyContentType(JSON_CONTENT_TYPE);
    }

    /**
     * Takes the TTL as given, in the same unit as CACHE_TTL_DEFAULT.
     */
    public void setShouldCacheResponses(boolean shouldCacheResponses, long cacheTtl) {
        this.shouldCacheResponses = shouldCacheResponses;
        this.cacheTtl = cacheTtl;
    }

    public void setBody(JsonObject obj) {
        setBody(obj.toString());
        setBodyContentType(JSON_CONTENT_TYPE);
    }

    /**
     * When encoding yields nothing, as with an empty map or only null-valued pairs, neither the
     * body nor Content-Type changes, so a previous body stays.
     */
    public void setBody(Map<String, String> params) {
        String encodeParams = encodeParams(params);
        if (!TextUtils.isEmpty(encodeParams)) {
            setBodyContentType(FORM_URL_ENCODED_CONTENT_TYPE);
            requestBody = encodeParams.getBytes();
        }
    }

    public void setBody(byte[] body) {
        this.requestBody = body;
    }

    public void setBody(byte[] data, String dataContentType, String dataName) {
        setBody(data, dataContentType, dataName, null);
    }

    /**
     * Writes each parameter as a form-data part, then the data as a part named file with filename
     * dataName and its own Content-Type, then the closing boundary ending in --. If anything
     * throws, the multipart Content-Type may already be set while the body stays as before.
     */
    public void setBody(byte[] data, String dataContentType, String dataName, Map<String, String> params) {
        // The boundary comes from the current time; no part content may contain this text, or the
        // parts would split early.
        String boundary = "Boundary+" + System.currentTimeMillis();
        setBodyContentType("multipart/form-data; boundary=" + boundary);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(bos, UTF8_CHARSET), true);

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writer.append("--").append(boundary).append(LINE_FEED);

                    writer.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"");
                    writer.append(LINE_FEED);
                    writer.append(LINE_FEED);
                    writer.append(entry.getValue()).append(LINE_FEED);
                }
            }

            writer.append("--").append(boundary).append(LINE_FEED);
            writer.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(dataName).append("\"");
            writer.append(LINE_FEED);
            writer.append(CONTENT_TYPE).append(": ").append(dataContentType).append(LINE_FEED);
            // PrintWriter buffers text, so this flush pushes the part headers into bos before the
            // raw bytes are written to it directly; autoFlush does not apply to append.
            writer.append(LINE_FEED).flush();
            bos.write(data);
            writer.append(LINE_FEED);

            writer.append("--").append(boundary).append("--").append(LINE_FEED);
            // Closing flushes the trailing line feed and closing boundary before the bytes are
            // copied out.
            writer.close();

            setBody(bos.toByteArray());
        } catch (Exception ignored) {
        }
    }

}
