/*
 * Dagger module that takes the Application; the constructor keeps nothing, so the module adds no
 * bindings.
 */
package com.pelnenix.sdk.inject;

import android.app.Application;

import dagger.Module;

/**
 * Debug-tools module of the SDK graph; it provides nothing in this build.
 */
@Module
public class DebugToolsModule {

    public DebugToolsModule(Application application) {
    }
}
