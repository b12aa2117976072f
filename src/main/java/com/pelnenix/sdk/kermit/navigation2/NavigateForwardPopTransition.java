/*
 * Replaces the top back-stack entry with a new target fragment in two steps: start pops the stack,
 * and the first resulting back-stack change detaches the popped fragment's web view and adds the
 * target under a new tag. popState records which step has been submitted, and updateTransition
 * does nothing past BEFORE_HIDE until the add is submitted. After that, fragment lifecycle changes
 * drive the target through loading, BEFORE_SHOW and SHOW, and the transition finishes once the
 * current fragment has been destroyed.
 */
package com.pelnenix.sdk.kermit.navigation2;

import com.pelnenix.sdk.kermit.MobileApiFragment;

import org.apache.cordova.CallbackContext;

public class NavigateForwardPopTransition extends NavigationTransition {

	enum PopState {POP_SUBMITTED, ADD_SUBMITTED}

	private final MobileApiFragment popFragment;
	private PopState popState = PopState.POP_SUBMITTED;

	private final String addTag;
	private static final String TAG = "Kermit_TRX_NavigateForwardPop";


	public NavigateForwardPopTransition(NavigationHost host, MobileApiFragment popFragment, MobileApiFragment currentFragment, MobileApiFragment targetFragment, boolean socketReady, String newTag, CallbackContext callback) {
		super(host, currentFragment, targetFragment, socketReady, callback);
		this.popFragment = popFragment;
		addTag = newTag;
	}

	/**
	 * Fires destroy on the current fragment and destroys its web view unless it is simulated, then
	 * unregisters and notifies the host.
	 */
	private void finishTransition() {
		detachFragment(currentFragment, targetFragment);
		cleanup();
	}

	@Override
	public void onBackStackUpdated(int entryCount, MobileApiFragment topFragment) {
		// Only the first back-stack change acts; the change caused by the add itself falls through
		// without re-running updateTransition.
		if (popState == PopState.POP_SUBMITTED) {
			if (popFragment != null) {
				popFragment.detachWebView();
			}
			replaceFragmentWithTag(addTag);
			popState = PopState.ADD_SUBMITTED;
		} else if (popState == PopState.ADD_SUBMITTED) {
		}
	}

	@Override
	protected void updateTransition() {
		if (popState == PopState.POP_SUBMITTED && phase == TransitionPhase.NONE) {
			beforeHide(currentFragment);
		} else if (popState == PopState.POP_SUBMITTED) {
			// do not execute
		} else if (popState == PopState.ADD_SUBMITTED && phase == TransitionPhase.BEFORE_HIDE && isStartedOrResumed(targetState) && isNotInitiated(targetFragment)) {
			targetFragment.showProgress();
			targetFragment.loadPage();
		} else if (popState == PopState.ADD_SUBMITTED && phase == TransitionPhase.BEFORE_HIDE && isStartedOrResumed(targetState) && isClosedOrReady(targetFragment)) {
			beforeShow(targetFragment);
		} else if (popState == PopState.ADD_SUBMITTED && phase == TransitionPhase.BEFORE_SHOW && isResumed(targetState) && targetFragment != null && isInitiated(targetFragment)) {
			showFragment(targetFragment);
			if(targetFragment != null) {
				targetFragment.showWeb();
			}
			hideFragment(currentFragment);
			// The current fragment may be destroyed before or after hiding; if it is not yet
			// destroyed, the phase stays HIDE until its lifecycle callback arrives.
			if (currentState == LifecycleState.DESTROYED) {
				finishTransition();
			}
		} else if (popState == PopState.ADD_SUBMITTED && phase == TransitionPhase.HIDE && currentState == LifecycleState.DESTROYED) {
			finishTransition();
		}
	}

	@Override
	public void start() {
		dispatchWithSocket();
		updateTransition();
		fragmentManager.popBackStack(); // will trigger backstack handler call
	}

	@Override
	String getLogTag(){
		return TAG;
	}
}
