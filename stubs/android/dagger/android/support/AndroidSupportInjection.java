/*
 * Stand-in for dagger-android-support's AndroidSupportInjection, on androidx fragments: injects a fragment
 * with the injector of its nearest parent fragment, else its activity, else the application.
 */
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {

    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("fragment");
        }
        HasSupportFragmentInjector holder = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null && holder == null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                holder = (HasSupportFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (holder == null && activity instanceof HasSupportFragmentInjector) {
            holder = (HasSupportFragmentInjector) activity;
        }
        // A fragment with no activity gets the IllegalArgumentException below in this stub;
        // dagger-android-support calls getApplication() on the null activity and throws
        // NullPointerException.
        if (holder == null && activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
            holder = (HasSupportFragmentInjector) activity.getApplication();
        }
        if (holder == null) {
            throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
        }
        holder.supportFragmentInjector().inject(fragment);
    }
}
