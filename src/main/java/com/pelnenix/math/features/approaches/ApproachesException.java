/*
 * Error carried through the approaches callbacks. Each instance records which request failed, the
 * approach lookup or the solve. When the message is null or empty, it falls back to that kind's
 * fixed text.
 */
package com.pelnenix.math.features.approaches;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ApproachesException extends Throwable {
    private final ErrorType type;

    ApproachesException(ErrorType type, @Nullable String message) {
        super(TextUtils.isEmpty(message) ? type.getMessage() : message);
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }

    public enum ErrorType {
        Approach("get approaches error"),
        Solution("get solution error");

        private final String message;

        ErrorType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
