package com.pelnenix.math.utils.storage;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * One BundleStore for the whole app graph.
 */
@Module
public class BundleStoreModule {

    @Provides
    @Singleton
    BundleStore provideBundleStore(Context context) {
        return new BundleStore(context);
    }
}
