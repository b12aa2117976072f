/*
 * Mutable per-request result record; APIRequest.getUrl writes the final URL into url.
 */
package com.pelnenix.sdk.network.apiclient;

import java.util.Map;

public class ExecutionInfo {
    public int httpStatusCode;
    public byte[] rawBytesResponse;
    public String rawResponse;
    public Map<String, String> responseHeaders;
    public String url;
}
