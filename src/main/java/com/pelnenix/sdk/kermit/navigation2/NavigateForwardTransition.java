/*
 * Pushes a target fragment onto the back stack under a given tag and moves it into view. start
 * asks the host to animate, enters BEFORE_HIDE and commits the replace; lifecycle, load-state and
 * back-stack callbacks then re-run updateTransition. A target whose web view has not started
 * loading is told to load first, and the transition ends as soon as the target is shown.
 */
package com.pelnenix.sdk.kermit.navigation2;

import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.log.Logger;

import org.apache.cordova.CallbackContext;

public class NavigateForwardTransition extends NavigationTransition {

	protected final String tag;
	private static final String TAG = "Kermit_TRX_NavigateForward";

	public NavigateForwardTransition( NavigationHost host, MobileApiFragment currentFragment,
									  MobileApiFragment targetFragment, boolean socketReady, String newTag, CallbackContext callback) {
		super(host, currentFragment, targetFragment, socketReady, callback);
		tag = newTag;
	}

	@Override
	public void onBackStackUpdated(int entryCount, MobileApiFragment topFragment) {
		// Progress is made only when the top fragment matches the target by navigation id.
		if (entryCount > 0 && targetFragment != null) {
			if (targetFragment.getNavigationId().equals(topFragment.getNavigationId())) {
				Logger.tag(getLogTag()).d(null);
				onHostChanged(UpdateState.UPDATED);
			}
		}
	}

	@Override
	protected void updateTransition() {
		if (phase == TransitionPhase.NONE) {
			beforeHide(currentFragment);
		} else if (phase == TransitionPhase.BEFORE_HIDE && isStartedOrResumed(targetState) && isNotInitiated(targetFragment)) {
			targetFragment.showProgress();
			targetFragment.loadPage();
		} else if (phase == TransitionPhase.BEFORE_HIDE && isStartedOrResumed(targetState) && isClosedOrReady(targetFragment)) {
			beforeShow(targetFragment);
		} else if (phase == TransitionPhase.BEFORE_SHOW && isResumed(targetState) && isInitiated(targetFragment)) {
			showFragment(targetFragment);
			targetFragment.showWeb();
			if(currentFragment != null) {
				hideFragment(currentFragment);
			}
			cleanup();
		}
	}

	@Override
	public void start() {
		dispatchWithSocket();
		updateTransition();
		replaceFragmentWithTag(tag);
	}

	@Override
	String getLogTag() {
		return TAG;
	}
}
