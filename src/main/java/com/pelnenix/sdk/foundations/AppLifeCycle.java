/*
 * Tracks whether the app process is in the foreground by observing ProcessLifecycleOwner, and fans
 * each change out to registered listeners. onStart and onStop change the shared foreground flag
 * only on a real transition, so repeated events never notify twice. isForeground reads the same
 * flag.
 */
package com.pelnenix.sdk.foundations;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppLifeCycle implements LifecycleObserver {

    public static final String TAG = "LifeCycle";

    /**
     * volatile so that isForeground called from another thread sees the latest value.
     */
    private volatile boolean foreground = false;

    /**
     * A concurrent set lets listeners add or remove themselves during a notification loop without
     * a ConcurrentModificationException. Adding the same listener twice keeps one entry.
     */
    private final Set<LifeCycleListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<LifeCycleListener, Boolean>());

    @Inject
    public AppLifeCycle(Application application) {
        // Follows the whole app's process lifecycle: onStart / onStop below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    private void notifyForeground() {
        // The flag is set before listeners run, so a listener calling isForeground already sees
        // true.
        foreground = true;
        for (LifeCycleListener listener: listeners) {
            listener.onForeground();
        }
    }

    private void notifyBackground() {
        foreground = false;
        for (LifeCycleListener listener: listeners) {
            listener.onBackground();
        }
    }

    public void addListener(LifeCycleListener listener) {
       listeners.add(listener);
    }

    public void removeListener(LifeCycleListener listener) {
        listeners.remove(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!foreground) {
            notifyForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (foreground) {
            notifyBackground();
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    public interface LifeCycleListener {
        void onForeground();
        void onBackground();
    }

}
