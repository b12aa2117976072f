package com.pelnenix.featureconfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * The callback of the configuration "fetch".
 */
public interface FetchCallback {

    /**
     * The result of the fetch.
     *
     * @param fetchResult The result.
     */
    void onResult(@NotNull FetchResult fetchResult);
}
