/*
 * Hosts a TOSFragment in R.id.tos_fragment and configures it from two boolean extras on the
 * launching intent. Back and the home button both go through one rule: in accept/decline mode they
 * open a confirmation dialog, and otherwise they call exit(). The dialog reports back through
 * onResult, which hands a confirmed decline to the fragment's declineTos, and that finishes the
 * activity. On re-creation the fragment is looked up rather than added again.
 */
package com.pelnenix.sdk.tos;

import android.os.Bundle;
import android.view.MenuItem;

import app.core.sdk.R;
import app.init.SdkHolder;

import com.pelnenix.sdk.analytics.ProductTrackingInfo;
import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.foundations.OkCancelDialog;
import com.pelnenix.sdk.foundations.OkCancelListener;

public class TOSActivity extends PelnenixActivity implements OkCancelListener {

    /**
     * Request code that tags the decline dialog, so onResult can tell its answer apart from other
     * OkCancelDialog results.
     */
    public static final int declineRequestCode = 1;
    public static final String showAcceptDeclineExtra = "show_accept_decline";
    public static final String showTermsOfUseExtra = "show_terms_of_use";
    /**
     * getPageTrackData reports every visit under this one name, whichever document the fragment
     * shows.
     */
    private static final String privacyPolicyPageName = "privacy policy";

    private TOSFragment tosFragment;
    private boolean showAcceptDecline;
    private boolean showTermsOfUse;

    private void showDeclineDialog() {
        String title = getString(R.string.decline_dlg_title);
        String message = getString(R.string.decline_dlg_body);
        String btnTitle = getString(R.string.decline_dlg_btn_logout);
        // This activity is both the dialog's context and its listener, so the answer comes back to
        // onResult with declineRequestCode.
        new OkCancelDialog(this, declineRequestCode, title, message, btnTitle, null, this).showDialog();
    }

    @Override
    public void onResult(int requestCode, int result) {
        // Only result 0 for the decline request goes on to declineTos; any other result leaves the
        // screen open.
        if (requestCode == declineRequestCode && result == 0) {
            tosFragment.declineTos();
        }
    }

    @Override
    protected ProductTrackingInfo getPageTrackData() {
        return new ProductTrackingInfo(privacyPolicyPageName, null);
    }

    @Override
    protected final void inject() {
        SdkHolder.getInjector().inject(this);
    }

    @Override
    public void onBackPressed() {
        // In accept/decline mode back does not leave directly but asks the user to confirm
        // declining; otherwise exit() is called.
        if (showAcceptDecline) {
            showDeclineDialog();
        } else {
            exit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tos_activity);
        if (savedInstanceState == null) {
            // this is first activity creation, create fragment and add it to activity
            Bundle extras = getIntent().getExtras();
            // getExtras() is null when the intent carries no extras; both flags then default to
            // false.
            showAcceptDecline = extras != null && extras.getBoolean(showAcceptDeclineExtra, false);
            if (extras != null) {
                showTermsOfUse = extras.getBoolean(showTermsOfUseExtra, false);
            } else {
                showTermsOfUse = false;
            }
            // The primitive showTermsOfUse is boxed to a non-null Boolean, so the fragment always
            // receives the key. For example, no extras gives false, and the fragment shows only
            // the privacy content, never the combined view.
            tosFragment = TOSFragment.newInstance(showAcceptDecline, showTermsOfUse);
            getFragmentManager().beginTransaction().add(R.id.tos_fragment, tosFragment).commit();
        } else {
            // this is a re-created activity, fetch fragment from manager
            Bundle extras = getIntent().getExtras();
            showAcceptDecline = extras != null && extras.getBoolean(showAcceptDeclineExtra, false);
            // The fragment manager has already restored the fragment, so looking it up avoids
            // adding a second copy. Only showAcceptDecline is read again, because these fields are
            // not kept across re-creation.
            tosFragment = (TOSFragment) getFragmentManager().findFragmentById(R.id.tos_fragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (showAcceptDecline) {
                    showDeclineDialog();
                } else {
                    exit();
                }
                return true;
        }
        // Returning false for other items leaves them to other handlers.
        return false;
    }
}
