package com.pelnenix.math.base;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * Test application for the screens until the app graph (MathApplication) starts: each test puts
 * the members injection of the screens it opens, done through their own MembersInjectors.
 */
public class ScreensTestApp extends Application implements HasActivityInjector, HasSupportFragmentInjector {
    public static final Map<Class<?>, AndroidInjector<Object>> INJECTORS = new HashMap<>();

    private static void inject(Object instance) {
        AndroidInjector<Object> injector = INJECTORS.get(instance.getClass());
        if (injector != null) {
            injector.inject(instance);
        }
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return ScreensTestApp::inject;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return ScreensTestApp::inject;
    }
}
