/*
 * toString serializes the runtime subclass with Gson, so the output is the subclass fields as
 * JSON.
 */
package com.pelnenix.sdk.kermit.navigation;

import com.google.gson.Gson;

/**
 * Base of the nativePageParams payloads; Gson fills the subclass fields.
 */
public class NavigationParams {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
