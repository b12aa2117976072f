package com.pelnenix.sdk.kermit;

import android.content.Intent;

import com.pelnenix.sdk.foundations.PelnenixActivity;

/**
 * This interface defines all the ways Kermit can communicate with native apps.
 */
public interface NavigateHost {

    /**
     * The PelnenixActivity hosting the Kermit page.
     */
    PelnenixActivity getActivity();

    /**
     * Asks the host to close the activity/dialog.
     */
    void onClose();

    /**
     * The requestCode is the one used for the launched intent's result.
     */
    void launchIntent(Intent intent, int requestCode);

    /**
     * @return true if the back press was handled, false otherwise
     */
    boolean canGoBack();

    /**
     * Asks the host to reload the web page
     */
    void reload();

    /**
     * Asks the host to show an error.
     */
    void showError();

    void hideLoading();

    void dismiss();

    /**
     * Returns the delegate used to navigate between Kermit pages.
     */
    KermitActivityDelegate getNavigator();

    NavigateOptions getNavigateOptions();

    /**
     * Opens the page described by these options.
     */
    void navigate(NavigateOptions navigateOptions);
}
