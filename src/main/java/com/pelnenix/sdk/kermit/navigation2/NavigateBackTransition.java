/*
 * Navigates back through the fragment back stack, either to a given target fragment or, when the
 * target is null, out of every fragment entry to the host activity. start records the back-stack
 * fragments above the target that will be removed, asks the host to run the visual transition,
 * moves to BEFORE_HIDE and then pops the stack. Back-stack changes and fragment lifecycle
 * callbacks each re-run updateTransition, which advances the phase through BEFORE_SHOW and HIDE.
 * The transition ends once every recorded fragment has reported its destruction.
 */
package com.pelnenix.sdk.kermit.navigation2;

import android.app.FragmentManager;

import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;

public class NavigateBackTransition extends NavigationTransition {
	private static final String TAG = "Kermit_TRX_NavigateBack";
	private final boolean singleEntry;

	/**
	 * Derives singleEntry from whether the current fragment is auto-simulated, and uses false for
	 * a null current fragment.
	 */
	public NavigateBackTransition(NavigationHost host, MobileApiFragment currentFragment, MobileApiFragment targetFragment,
                                  boolean ignored, CallbackContext callback) {
		this(host, currentFragment, targetFragment, currentFragment == null ? false : currentFragment.isAutoSimulated(), false, callback);
	}

	/**
	 * Maps each fragment expected to be destroyed to how far its destruction has been handled; it
	 * stays null until start calls collectFragmentsToDestroy.
	 */
	private HashMap<MobileApiFragment, DestroyState> destroyStates = null;

	// Collects the back stack fragments above the target, newest first
	private int collectFragmentsToDestroy() {
		destroyStates = new HashMap<MobileApiFragment, DestroyState>();
		int entryCount = fragmentManager.getBackStackEntryCount();
		for (int i = 1; i <= entryCount; i++) {
			int entryIndex = fragmentManager.getBackStackEntryCount() - i;
			FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(entryIndex);
			MobileApiFragment fragmentToDestroy = (MobileApiFragment) fragmentManager.findFragmentByTag(entry.getName());
			if (fragmentToDestroy == targetFragment) break;

			destroyStates.put(fragmentToDestroy, DestroyState.NOT_DESTROYED);
			// With singleEntry false only the top entry is collected; otherwise collection
			// continues down to the target. Example: entries A, B, C with C on top and target A
			// give C and B when singleEntry is true, and only C when it is false.
			if (!singleEntry) break;
		}
		return destroyStates.size();
	}

	private boolean reportDestroyedFragments() {
		// Returns true only when every entry has reached DESTROYED_REPORTED, which also holds for
		// an empty map.
		boolean updated = true;
		for (Map.Entry<MobileApiFragment, DestroyState> entry : destroyStates.entrySet()) {
			if (entry.getValue() == DestroyState.DESTROYED) {
				destroyTransition(entry.getKey(), targetFragment);
				// Overwriting the value of an existing key is not a structural change to the
				// HashMap, so the entry-set iteration carries on.
				destroyStates.put(entry.getKey(), DestroyState.DESTROYED_REPORTED);
			} else if (entry.getValue() != DestroyState.DESTROYED_REPORTED) {
				updated = false;
			}
		}
		return updated;
	}

	public NavigateBackTransition(NavigationHost host, MobileApiFragment currentFragment, MobileApiFragment targetFragment,
                                  boolean singleEntry, boolean ignored, CallbackContext callback) {
		super(host, currentFragment, targetFragment, singleEntry, callback);
		this.singleEntry = singleEntry;
	}

	@Override
	public void onFragmentStateChanged(MobileApiFragment fragment, LifecycleState state) {
		// Recorded before super re-runs updateTransition, so the HIDE/DESTROY step sees this
		// destruction in the same call; a destroyed fragment that was not collected is added too
		// and must then be reported as well.
		if (state == LifecycleState.DESTROYED) {
			recordDestroyState(fragment, DestroyState.DESTROYED);
		}
		super.onFragmentStateChanged(fragment, state);
	}

	private void recordDestroyState(MobileApiFragment fragment, DestroyState destroyState) {
		destroyStates.put(fragment, destroyState);
	}

	@Override
	public void onBackStackUpdated(int entryCount, MobileApiFragment topFragment) {
		// An empty stack with no top fragment means the pop reached the activity; otherwise only a
		// stack whose top is the target counts, and other intermediate changes are ignored.
		if (topFragment == null && entryCount == 0) {
			// from Fragment to Activity
			onHostChanged(UpdateState.UPDATED);
		} else if (entryCount >= 1 && topFragment != null && topFragment == targetFragment) {
			onHostChanged(UpdateState.UPDATED);
		}
	}

	@Override
	protected void updateTransition() {
		if (phase == TransitionPhase.NONE) {
			 beforeHide(currentFragment);
		} else if (phase == TransitionPhase.BEFORE_HIDE) {
			// A null target means returning to the activity, so beforeShow waits until the current
			// fragment has stopped.
			if (targetFragment == null) {
				if (currentState == LifecycleState.PAUSED) {
					Logger.tag(getLogTag()).d("[%s]", phase.name());
				} else if (currentState == LifecycleState.STOPPED) {
					beforeShow(targetFragment);
				}
			} else if (isStartedOrResumed(targetState) && isClosedOrReady(targetFragment)) {
				beforeShow(targetFragment);
			}
		} else if (phase == TransitionPhase.BEFORE_SHOW) {
			showFragment(targetFragment);
			// Content is only switched once the target is resumed; a closed web view gets the
			// error page instead of the web content.
			if (targetFragment != null && targetState == LifecycleState.RESUMED) {
				if (isClosed(targetFragment)) {
					targetFragment.showGeneralError(); //show error page
				}else {
					targetFragment.showWeb();
				}
			}
			// Leaves the phase at HIDE, so the next lifecycle event runs the destruction check
			// below.
			hideFragment(currentFragment);
		} else if (phase == TransitionPhase.HIDE || phase == TransitionPhase.DESTROY) {
			if (reportDestroyedFragments()) { // every collected fragment has been reported destroyed
				destroyStates.clear();
				if (targetFragment != null) {
					targetFragment.setSimulated(false);
				}
				cleanup();
			}
		}
	}

	@Override
	public void start() {
		// The stack has to be read before popBack changes it, and the phase is moved to
		// BEFORE_HIDE before the pop's callbacks arrive.
		collectFragmentsToDestroy();
		dispatchTransition();
		updateTransition();
		popBack();
	}

	@Override
	String getLogTag(){
		return TAG;
	}
}
