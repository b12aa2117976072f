/*
 * Holds one code string with a getter and setter; toString prints the code unmasked inside the
 * class name.
 */
package com.pelnenix.sdk.auth;

public class SuperAuthCodeResponse {

    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SuperAuthCodeResponse{" +
                "code='" + code + '\'' +
                '}';
    }

    public void setCode(String code) {
        this.code = code;
    }
}
