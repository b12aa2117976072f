package com.pelnenix.featureconfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * This interface can be implemented if you want to track the active experiments.
 */
public interface FCActiveExperimentsProvider {

    /**
     * The callback for the new data.
     *
     * @param activeExperiments The current experiments.
     */
    void fcUpdateActiveExperiments(@NotNull String activeExperiments);
}
