package com.pelnenix.featureconfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * This interface must be implemented by the consumer, and it must have the ability to provide the current user's id.
 */
public interface FCUserIdProvider {

    /**
     * @return The current user's id.
     */
    @NotNull
    String getFcUserId();
}
