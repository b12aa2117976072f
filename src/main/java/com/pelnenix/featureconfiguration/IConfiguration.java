package com.pelnenix.featureconfiguration;

import android.content.Context;

import kotlin.coroutines.Continuation;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Package-private, so it is only reachable from this package.
 */
interface IConfiguration {

    /**
     * Initializes the configuration.
     *
     * @param context                The current context.
     * @param settings               The client settings.
     * @param userIdProvider         The current user id provider (needed for user identification).
     * @param fcAdditionalParamsProvider The additional params provider.
     * @param fcActiveExperimentsProvider The active experiments provider.
     * @param callback               The callback to know when the initialization finished (success or error).
     */
    void init(@NotNull Context context, @NotNull FCSettings settings, @NotNull FCUserIdProvider userIdProvider,
              @NotNull FCAdditionalParamsProvider fcAdditionalParamsProvider, @NotNull FCActiveExperimentsProvider fcActiveExperimentsProvider,
              @NotNull FetchCallback callback);

    /**
     * The suspendable version of the init function.
     *
     * @param context                The current context.
     * @param settings               The client settings.
     * @param userIdProvider         The current user id provider.
     * @param fcAdditionalParamsProvider The additional params provider.
     * @param fcActiveExperimentsProvider The active experiments provider.
     * @param continuation           The coroutine continuation.
     * @return Whether the initialization was a success or not.
     */
    @Nullable
    Object initSuspendable(@NotNull Context context, @NotNull FCSettings settings, @NotNull FCUserIdProvider userIdProvider,
                           @NotNull FCAdditionalParamsProvider fcAdditionalParamsProvider,
                           @NotNull FCActiveExperimentsProvider fcActiveExperimentsProvider,
                           @NotNull Continuation<? super FetchResult> continuation);

    /**
     * Blocking variant. It returns the result directly instead of through a callback or
     * continuation.
     */
    @NotNull
    FetchResult init(@NotNull Context context, @NotNull FCSettings settings, @NotNull FCUserIdProvider userIdProvider,
                     @NotNull FCAdditionalParamsProvider fcAdditionalParamsProvider,
                     @NotNull FCActiveExperimentsProvider fcActiveExperimentsProvider);

    /**
     * Takes an experiment key and a variation key, and returns nothing to confirm the forced
     * variation took effect.
     */
    void forceVariation(@NotNull String experimentKey, @NotNull String variationKey);

    @NotNull
    Map<String, String> getActiveExperiments();

    /**
     * Returns a primitive boolean, unlike the typed getters below, so it cannot report an absent
     * value as null.
     */
    boolean isFeatureEnabled(@NotNull String featureKey);

    @Nullable
    Boolean getBoolean(@NotNull String featureKey, @NotNull String variableKey);

    @Nullable
    Integer getInteger(@NotNull String featureKey, @NotNull String variableKey);

    @Nullable
    String getString(@NotNull String featureKey, @NotNull String variableKey);

    @Nullable
    Double getDouble(@NotNull String featureKey, @NotNull String variableKey);

    /**
     * May return null, so check before calling methods on the result.
     */
    @Nullable
    IConfigurationByFeature getFeatureConfiguration(@NotNull String featureKey);

    /**
     * Nullable. Callers must handle a missing variation.
     */
    @Nullable
    String getVariation(@NotNull String experimentKey);
}
