package com.pelnenix.math.base;

/**
 * Something that can be subscribed to something.
 */
public interface Subscribable<T> {
    /**
     * Starts receiving updates; undone by unsubscribe.
     */
    void subscribe();

    void unsubscribe();
}
