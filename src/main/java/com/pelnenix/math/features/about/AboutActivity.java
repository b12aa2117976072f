/*
 * Screen that shows the About page. It reports its page-tracking name, uses AndroidInjection for
 * its fields and then lets AboutPresenter build the whole view.
 */
package com.pelnenix.math.features.about;

import android.os.Bundle;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.sdk.analytics.ProductTrackingInfo;
import com.pelnenix.sdk.foundations.actionbar.ActionBarUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity {

    @Inject
    AboutPresenter presenter;

    @Override
    protected ProductTrackingInfo getPageTrackData() {
        return new ProductTrackingInfo(getString(R.string.adobe_about_home), null);
    }

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setActionBarTitleRes(this, R.string.about_title);
        // presenter must already be injected here. bindView sets the content view itself, so no
        // layout is inflated in this method.
        presenter.bindView(this);
    }
}
