/*
 * Browser screen whose inject() hook fills its fields through dagger-android's AndroidInjection.
 */
package com.pelnenix.math.base;

import com.pelnenix.sdk.foundations.BrowserActivity;

import dagger.android.AndroidInjection;

public class BaseBrowserActivity extends BrowserActivity {

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }
}
