/*
 * Wraps a Gson-parsed reply that carries either a Solution under data or an error and message.
 * hasError tells the two cases apart.
 */
package com.pelnenix.math.features.sbs.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

  @SerializedName("data")
  private Solution data;

  @SerializedName("error")
  private String error;

  @SerializedName("message")
  private String message;

  public String getError() {
    return error;
  }

  public String getMessage() {
    return message;
  }

  public Solution getData() {
    return data;
  }

  public Boolean hasError() {
    // True when error or message is non-empty or data is missing. For example, data present with
    // an empty error and a null message gives false.
    return !TextUtils.isEmpty(error) || !TextUtils.isEmpty(message) || data == null;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setData(Solution data) {
    this.data = data;
  }
}
