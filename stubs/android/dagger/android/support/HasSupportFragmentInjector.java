/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector (the served 2.16 is built on the old
 * support-library Fragment; this project uses androidx): whatever hands out the injector of androidx fragments.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
