package app.observable.util;

import androidx.annotation.RestrictTo;

/**
 * Enum defining our universal one-item set.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum Singleton2 {
    /**
     * The single element; compare by identity.
     */
    INSTANCE
}
