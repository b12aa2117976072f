package com.pelnenix.featureconfiguration;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * This interface can be implemented if you want to add additional parameters to the configuration fetch.
 */
public interface FCAdditionalParamsProvider {

    /**
     * @return The additional params.
     */
    @NotNull
    Map<String, Object> getAdditionalAttributes();
}
