/*
 * Declares the four outcome methods through which an HTTP request reports success, failure with or
 * without a response, or failed retry.
 */
package com.evreren.msdk.internal;

import java.io.IOException;

interface HttpCallback {
  void onSuccess(ResponseHeader[] responseHeaders);

  void onFailureWithResponse(IOException exception, Response response);

  void onFailure(IOException exception);

  void onRetryFailure(IOException exception, Response response);
}
