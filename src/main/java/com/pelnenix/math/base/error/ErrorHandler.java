/*
 * Contract for turning a throwable into user feedback, with optional extra parameters.
 */
package com.pelnenix.math.base.error;

import androidx.annotation.Nullable;

import java.util.Map;

public interface ErrorHandler {
    void handleError(Throwable error);
    void handleError(Throwable error, @Nullable Map<String, String> params);
}
