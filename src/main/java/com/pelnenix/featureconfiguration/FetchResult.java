package com.pelnenix.featureconfiguration;

/**
 * The possible results of the "fetch".
 */
public abstract class FetchResult {

    /**
     * The private constructor means only the nested Success and Failure classes can extend this.
     */
    private FetchResult() {
    }

    /**
     * The fetch process succeeded.
     */
    public static final class Success extends FetchResult {
        /**
         * Single shared instance, so identity or instanceof checks both work.
         */
        public static final Success INSTANCE = new Success();

        private Success() {
            super();
        }
    }

    /**
     * The fetch process failed.
     */
    public static final class Failure extends FetchResult {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
            super();
        }
    }
}
