/*
 * Static checks: checkNotNull throws at once, while checkMainThread reports a wrong thread to the
 * observer as an error and returns false so the caller can stop.
 */
package app.observable.util;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import io.reactivex.Observer;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preconditions {
    private Preconditions() {
        throw new AssertionError("No instances.");
    }


    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static boolean checkMainThread(Observer<?> observer) {
        // A thread without a looper also fails, since myLooper returns null there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
