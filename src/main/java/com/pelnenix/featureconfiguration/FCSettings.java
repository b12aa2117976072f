package com.pelnenix.featureconfiguration;

import androidx.annotation.RawRes;

/**
 * Client settings of the feature configuration (the app's name is not used): the Optimizely SDK key, the raw
 * resource of the bundled datafile, and the event dispatch and datafile download intervals in
 * seconds (0 = off).
 */
public class FCSettings {

    private final String optimizelyProjectKey;
    @RawRes
    private final int dataFile;
    private final Long optimizelyEventDispatchInterval;
    private final Long optimizelyDatafileDownloadInterval;

    public FCSettings(String appName, String optimizelyProjectKey, @RawRes int dataFile,
                      Long optimizelyEventDispatchInterval, Long optimizelyDatafileDownloadInterval) {
        this.optimizelyProjectKey = optimizelyProjectKey;
        this.dataFile = dataFile;
        this.optimizelyEventDispatchInterval = optimizelyEventDispatchInterval;
        this.optimizelyDatafileDownloadInterval = optimizelyDatafileDownloadInterval;
    }

    public String getOptimizelyProjectKey() {
        return optimizelyProjectKey;
    }

    public int getDataFile() {
        return dataFile;
    }

    public Long getOptimizelyEventDispatchInterval() {
        return optimizelyEventDispatchInterval;
    }

    public Long getOptimizelyDatafileDownloadInterval() {
        return optimizelyDatafileDownloadInterval;
    }
}
