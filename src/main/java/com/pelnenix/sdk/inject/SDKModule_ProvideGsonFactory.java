/*
 * Wraps SDKModule.provideGson as a Dagger Factory. get() runs through provideInstance and
 * proxyProvideGson to the module, which creates a new default Gson on every call, so sharing one
 * instance depends on caching outside this class.
 */
package com.pelnenix.sdk.inject;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvideGsonFactory implements Factory<Gson> {

    private final SDKModule module;

    public SDKModule_ProvideGsonFactory(SDKModule module) {
        this.module = module;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public Gson get() {

        return provideInstance(module);
    }

    public static Gson provideInstance(SDKModule module) {
        return proxyProvideGson(module);
    }

    public static SDKModule_ProvideGsonFactory create(SDKModule module) {
        return new SDKModule_ProvideGsonFactory(module);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static Gson proxyProvideGson(SDKModule module) {
        Gson instance =
                module.provideGson();
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
