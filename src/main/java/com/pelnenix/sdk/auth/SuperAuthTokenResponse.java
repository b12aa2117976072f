/*
 * Gson maps the token response onto these fields, filling each one from the JSON key in its
 * SerializedName; getters and setters expose them afterwards. toString replaces the access and
 * refresh tokens with fixed placeholders.
 */
package com.pelnenix.sdk.auth;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class SuperAuthTokenResponse {

  @SerializedName("access_token")
  private String accessToken;

  /**
   * This is a primitive long, so a missing key leaves it at 0. setIssuedAt lets callers stamp the
   * time after parsing.
   */
  @SerializedName("issued_at")
  private long issuedAt;

  /**
   * Also 0 when the key is absent, which callers cannot tell apart from an explicit zero.
   */
  @SerializedName("expires_in")
  private long expiresIn;

  @SerializedName("token_type")
  private String tokenType;

  @SerializedName("refresh_token")
  private String refreshToken;

  /**
   * An int, so it defaults to 0 when the key is missing.
   */
  @SerializedName("refresh_count")
  private int refreshCount;

  @SerializedName("id_token")
  private String idToken;

  /**
   * Null when the key is absent from the response.
   */
  @SerializedName("error")
  private String error;

  @SerializedName("scope")
  private String scope;

  /**
   * Boxed, so an absent key leaves it null, which is why the getter is marked Nullable.
   * setUserCreated writes this same field.
   */
  @SerializedName("is_user_created")
  private Boolean isUserCreated;

  public String getAccessToken() {
    return accessToken;
  }

  public long getExpiresIn() {
    return expiresIn;
  }

  public long getIssuedAt() {
    return issuedAt;
  }

  public void setIssuedAt(long issuedAt) {
    this.issuedAt = issuedAt;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public String getScope() {
    return scope;
  }

  public String getTokenType() {
    return tokenType;
  }

  @Nullable
  public Boolean getIsUserCreated() {
    return isUserCreated;
  }

  @Override
  public String toString() {
    // The two token values are swapped for placeholders so that logging the object does not show
    // them. The other fields are printed as they are, and a null field appears as the word null.
    return "SuperAuthTokenResponse{" +
            "accessToken='XXXXXXXXX'" +
            ", issuedAt=" + issuedAt +
            ", expiresIn=" + expiresIn +
            ", tokenType='" + tokenType + '\'' +
            ", refreshToken='YYYYYYYYY'" +
            ", refreshCount=" + refreshCount +
            ", idToken='" + idToken + '\'' +
            ", error='" + error + '\'' +
            ", scope='" + scope + '\'' +
            ", isUserCreated='" + isUserCreated + '\'' +
            '}';
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getError() {
    return error;
  }

  public void setIdToken(String idToken) {
    this.idToken = idToken;
  }

  public String getIdToken() {
    return idToken;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public int getRefreshCount() {
    return refreshCount;
  }

  public void setExpiresIn(long expiresIn) {
    this.expiresIn = expiresIn;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  public void setRefreshCount(int refreshCount) {
    this.refreshCount = refreshCount;
  }

  public void setUserCreated(Boolean userCreated) {
    isUserCreated = userCreated;
  }

}
