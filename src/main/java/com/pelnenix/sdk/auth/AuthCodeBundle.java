/*
 * Plain mutable holder for an auth code together with its client id and secret.
 */
package com.pelnenix.sdk.auth;

public class AuthCodeBundle {
    public String authCode;
    public String clientId;
    public String clientSecret;
}
