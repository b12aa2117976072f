/*
 * Supplies a transition with the fragment manager, the container and the top fragment, and takes
 * its animation requests and end notice.
 */
package com.pelnenix.sdk.kermit.navigation2;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelnenix.sdk.kermit.MobileApiFragment;

public interface NavigationHost {
	FragmentManager getFragmentManager();

	MobileApiFragment getTopFragment();

	ViewGroup getContainer();

	void transitionFragments(MobileApiFragment currentFragment, MobileApiFragment targetFragment);

	/**
	 * slide is true when called from dispatchWithSocket and false when called from
	 * dispatchTransition.
	 */
	void transitionFragmentsAnimated(boolean slide, MobileApiFragment currentFragment, MobileApiFragment targetFragment);

	void onTransitionFinished();

	void startActivity(Intent intent);
}
