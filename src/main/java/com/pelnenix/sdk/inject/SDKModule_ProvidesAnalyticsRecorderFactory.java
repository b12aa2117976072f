/*
 * Supplies the EventLog from SDKModule.providesAnalyticsRecorder, which takes no arguments, so the
 * factory holds only the module. get(), provideInstance and proxyProvidesAnalyticsRecorder pass
 * straight through, and a null from the module raises a NullPointerException with the message
 * shown.
 */
package com.pelnenix.sdk.inject;

import com.pelnenix.sdk.analytics.EventLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesAnalyticsRecorderFactory implements Factory<EventLog> {
    private final SDKModule module;

    public SDKModule_ProvidesAnalyticsRecorderFactory(SDKModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public EventLog get() {
        return provideInstance(this.module);
    }

    public static SDKModule_ProvidesAnalyticsRecorderFactory create(SDKModule module) {
        return new SDKModule_ProvidesAnalyticsRecorderFactory(module);
    }

    public static EventLog provideInstance(SDKModule module) {
        return proxyProvidesAnalyticsRecorder(module);
    }

    public static EventLog proxyProvidesAnalyticsRecorder(SDKModule module) {
        // Called again on every get(); no result is stored here.
        return Preconditions.checkNotNull(module.providesAnalyticsRecorder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
