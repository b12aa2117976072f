/*
 * Reloads the current fragment's page in place without touching the back stack. The constructor
 * resets the web view to NOT_INITIATED and start shows progress and loads the page; load-state
 * updates from the host are then written into the current fragment and re-run updateTransition.
 * SOCKET_READY triggers beforeShow, which sends the callback result, and INITIATED shows the web
 * content and ends the transition.
 */
package com.pelnenix.sdk.kermit.navigation2;

import com.pelnenix.sdk.kermit.KermitWebView;
import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.log.Logger;

import org.apache.cordova.CallbackContext;

public class ReloadTransition extends NavigationTransition {
    private static final String TAG = "Kermit_TRX_Reload";

    public ReloadTransition(NavigationHost host, MobileApiFragment currentFragment, CallbackContext callback) {
        super(host, currentFragment, null, false, callback);
        currentFragment.updateState(KermitWebView.LoadState.NOT_INITIATED);
    }

    @Override
    public void onBackStackUpdated(int entryCount, MobileApiFragment topFragment) {
    }

    @Override
    public void onHostChanged(KermitWebView.LoadState updatedState) {
        Logger.tag(getLogTag()).d("[%s]", updatedState.toString());
        // The base version writes into the target, which is null here, so the state goes to the
        // current fragment instead.
        if (currentFragment != null) {
            currentFragment.updateState(updatedState);
        }
        updateTransition();
    }

    @Override
    protected void cleanup() {
        Logger.tag(getLogTag()).d(null);
        host.onTransitionFinished();
    }

    @Override
    protected void updateTransition() {
        if (currentFragment.getWebViewState() == KermitWebView.LoadState.SOCKET_READY) {
            beforeShow(currentFragment);
        }

        if (currentFragment.getWebViewState() == KermitWebView.LoadState.INITIATED) {
            showFragment(currentFragment);
            currentFragment.showWeb();
            cleanup();
        }
    }

    @Override
    public void start() {
        currentFragment.showProgress();
        currentFragment.loadPage();
    }

    @Override
    String getLogTag() {
        return TAG;
    }
}
