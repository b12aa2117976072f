package app.observable.util;

import androidx.annotation.RestrictTo;

import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Functions {

    /**
     * One shared instance backs both constants below.
     */
    private static final AlwaysTrue ALWAYS_TRUE = new AlwaysTrue(true);

    /** A singleton cached callable that returns true. */
    public static final Callable<Boolean> TRUE_CALLABLE = ALWAYS_TRUE;

    /** A singleton cached predicate that always returns true. */
    public static final Predicate<Object> TRUE_PREDICATE = (Predicate<Object>)TRUE_CALLABLE;
    private Functions() {
        throw new AssertionError("No instances.");
    }

    /** Always returns a fixed Boolean instance. */
    private static final class AlwaysTrue implements Callable<Boolean>, Predicate<Object> {
        /** The value to return. */
        private final Boolean value;

        /**
         * Constructor with the value to return.
         * @param value the fixed value to return
         */
        AlwaysTrue(Boolean value) {
            this.value = value;
        }

        @Override
        public boolean test(Object t) throws Exception {
            // The Boolean is unboxed here; it is never null, because the only instance is built
            // with true.
            return value;
        }

        @Override
        public Boolean call() {
            return value;
        }
    }

}
