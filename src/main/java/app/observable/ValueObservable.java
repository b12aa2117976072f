package app.observable;

import d.a.e0;
import d.a.y;

/**
 * Observable implementation that provide a value for subscribers immediately.
 * Useful when it is convinient to combine state and events in a single stream
 * @param <T> the type of the emitted values
 */

public abstract class ValueObservable<T> extends y<T> {

    public final y<T> asObservable() {
        return new DelegatingObservable();
    }

    /**
     * The subscriber is attached first, then it receives produceValue() at once, so it starts with
     * the current value.
     */
    @Override
    protected final void e(e0<? super T> observer) {
        subscribeActual(observer);
        observer.onNext(produceValue());
    }

    protected abstract void subscribeActual(e0<? super T> observer);

    protected abstract T produceValue();

    /**
     * This view only attaches the subscriber; no initial value is emitted.
     */
    private final class DelegatingObservable extends y<T> {
        @Override
        protected void e(e0<? super T> observer) {
            ValueObservable.this.subscribeActual(observer);
        }
    }
}
