package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable implementation that provide a value for subscribers immediately.
 * Useful when it is convinient to combine state and events in a single stream
 * @param <T> the type of the emitted values
 */

public abstract class ValueObservable<T> extends Observable<T> {

    public final Observable<T> asObservable() {
        return new DelegatingObservable();
    }

    /**
     * The subscriber is attached first, then it receives produceValue() at once, so it starts with
     * the current value.
     */
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeListener(observer);
        observer.onNext(produceValue());
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T produceValue();

    /**
     * This view only attaches the subscriber; no initial value is emitted.
     */
    private final class DelegatingObservable extends Observable<T> {
        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            ValueObservable.this.subscribeListener(observer);
        }
    }
}
