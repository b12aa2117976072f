/*
 * Base state machine for navigation transitions between two fragments. The constructor registers
 * the transition as a back-stack listener, and the back-stack, fragment lifecycle and web view
 * load-state callbacks each record what changed and then call the subclass's updateTransition.
 * Subclasses step phase from NONE through BEFORE_HIDE, BEFORE_SHOW, SHOW, HIDE and sometimes
 * DESTROY using the helpers here, each of which fires the matching web event only when the
 * fragment's web view is socket-ready or initiated. cleanup ends the transition by unregistering
 * the listener and telling the host.
 */
package com.pelnenix.sdk.kermit.navigation2;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.pelnenix.sdk.kermit.KermitWebView;
import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.kermit.R;
import com.pelnenix.sdk.kermit.cordova.PluginResultCode;
import com.pelnenix.sdk.log.Logger;

import org.apache.cordova.CallbackContext;

public abstract class NavigationTransition implements FragmentManager.OnBackStackChangedListener {

    public enum LifecycleState {
        NOT_INITIATED, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }
    public enum DestroyState {
        NOT_DESTROYED, DESTROYED, DESTROYED_REPORTED
    }

    protected final NavigationHost host;
    protected final FragmentManager fragmentManager;
    protected final MobileApiFragment currentFragment;
    protected final MobileApiFragment targetFragment;

    /**
     * When true, dispatchWithSocket uses the sliding animation and marks the target SOCKET_READY.
     */
    protected final boolean socketReady;
    protected final CallbackContext callback;

    /**
     * Changed only through setPhase, which also logs each change.
     */
    protected TransitionPhase phase = TransitionPhase.NONE;

    protected enum TransitionPhase {
        NONE, BEFORE_HIDE, BEFORE_SHOW, SHOW, HIDE, DESTROY
    }


    protected enum UpdateState {
        NOT_UPDATED, UPDATED
    }

    /**
     * onFragmentStateChanged sets these only for the current and target fragments.
     */
    protected LifecycleState currentState = LifecycleState.NOT_INITIATED;
    protected LifecycleState targetState = LifecycleState.NOT_INITIATED;

    public NavigationTransition(NavigationHost host, MobileApiFragment currentFragment, MobileApiFragment targetFragment, boolean socketReady, CallbackContext callback) {
        this.host = host;
        this.fragmentManager = host.getFragmentManager();
        // From here every back-stack change reaches onBackStackChanged until cleanup removes the
        // listener.
        fragmentManager.addOnBackStackChangedListener(this);
        this.currentFragment = currentFragment;
        this.targetFragment = targetFragment;
        this.socketReady = socketReady;
        this.callback = callback;
    }

    protected void beforeHide(MobileApiFragment currentFragment) {
        if (isReadyForTransition(currentFragment)) {
            currentFragment.fireBeforeHide();
        }
        // The phase advances even when no event is fired, so a null or still-loading fragment does
        // not stall the sequence.
        setPhase(currentFragment, TransitionPhase.BEFORE_HIDE);
    }

    private boolean isReadyForTransition(MobileApiFragment currentFragment) {
        // Null is checked first, so the phase helpers accept a null fragment.
        return currentFragment != null && isSocketReadyOrInitiated(currentFragment);
    }

    protected boolean isSocketReadyOrInitiated(MobileApiFragment currentFragment) {
        return currentFragment.getWebViewState() == KermitWebView.LoadState.SOCKET_READY || currentFragment.getWebViewState() == KermitWebView.LoadState.INITIATED;
    }

    protected boolean isClosed(MobileApiFragment currentFragment) {
        return currentFragment.getWebViewState() == KermitWebView.LoadState.CLOSED;
    }

    protected boolean isInitiated(MobileApiFragment targetFragment) {
        return targetFragment.getWebViewState() == KermitWebView.LoadState.INITIATED;
    }

    protected boolean isNotInitiated(MobileApiFragment targetFragment) {
        return targetFragment.getWebViewState() ==  KermitWebView.LoadState.NOT_INITIATED;
    }


    protected boolean isClosedOrReady(MobileApiFragment targetFragment) {
        // A closed web view passes too, which lets navigating back show an error page for it.
        return isClosed(targetFragment) || isSocketReadyOrInitiated(targetFragment);
    }

    protected void beforeShow(MobileApiFragment targetFragment) {
        if (isReadyForTransition(targetFragment)) {
            targetFragment.fireBeforeShow();
        }

        // The Cordova caller gets its success result here, when the target is about to be shown,
        // not after showing finishes.
        notifyCallbackSuccess();

        setPhase(targetFragment, TransitionPhase.BEFORE_SHOW);
    }



    protected void showFragment(MobileApiFragment fragmentToShow) {
        if (isReadyForTransition(fragmentToShow)) {
            fragmentToShow.fireShow();
        }
        setPhase(fragmentToShow, TransitionPhase.SHOW);
    }

    protected void hideFragment(MobileApiFragment fragmentToHide) {
        if (isReadyForTransition(fragmentToHide)) {
            fragmentToHide.fireHide();
        }
        setPhase(fragmentToHide, TransitionPhase.HIDE);
    }

    /**
     * Fires destroy, releases the fragment's web view as finishHide decides, and moves the phase
     * to DESTROY.
     */
    protected void destroyTransition(MobileApiFragment currentFragment, MobileApiFragment targetFragment){
        if (isReadyForTransition(currentFragment)) {
            currentFragment.fireDestroy();
        }
        finishHide(currentFragment, targetFragment);
        setPhase(currentFragment, TransitionPhase.DESTROY);
    }

    private void finishHide(MobileApiFragment fragmentToHide, MobileApiFragment targetFragment) {
        // With a null target the web view is destroyed without any check.
        if (targetFragment != null) {
            // An auto-simulated fragment keeps its web view when handing over to a simulated one
            if (fragmentToHide.isAutoSimulated() && targetFragment.isSimulated()) return;
            fragmentToHide.destroyWebView();
        } else {
            fragmentToHide.destroyWebView();
        }
    }

    protected boolean isActive(MobileApiFragment fragment) {
        return fragment != null ? fragment.isAutoSimulated() : false;
    }

    protected void detachFragment(MobileApiFragment currentFragment, MobileApiFragment targetFragment) {
        // Unlike destroyTransition, the web view is destroyed only when the fragment is ready for
        // transition and is neither simulated nor auto-simulated.
        if (isReadyForTransition(currentFragment)) {
            currentFragment.fireDestroy();
            if (!currentFragment.isAutoSimulated() && !currentFragment.isSimulated()) {
                currentFragment.destroyWebView();
            }
        }
        setPhase(currentFragment, TransitionPhase.DESTROY);
    }

    protected boolean isStartedOrResumed(LifecycleState state) {
        return state == LifecycleState.STARTED || state == LifecycleState.RESUMED;
    }

    protected boolean isResumed(LifecycleState state) {
        return state == LifecycleState.RESUMED;
    }

    private void notifyCallbackSuccess() {
        if (callback != null) {
            Logger.tag(getLogTag()).d("send cordova callback success");
            callback.success(PluginResultCode.Ok.toJsonObject());
        }
    }



    private void popBackStackTop() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Index 0 is the oldest entry, so popping it inclusively empties the whole back stack;
            // for example entries A, B and C are all removed, leaving no fragment entry.
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    protected void popBack() {
        if (targetFragment == null) {
            popBackStackTop();
        }else {
            popToFragment();
        }
    }

    private void popToFragment() {
        // Flag 0 pops the entries above the one named by the target's navigation id and keeps that
        // entry, so the entry must have been added under that name.
        fragmentManager.popBackStack(targetFragment.getNavigationId(), 0);
    }

    protected void dispatchTransition(){
        // Simulated targets get the non-sliding animation; everything else, including a null
        // target, uses the plain transition.
        if (targetFragment != null && (targetFragment.isAutoSimulated() || targetFragment.isSimulated())) {
            host.transitionFragmentsAnimated(false, currentFragment, targetFragment);
        }else {
            host.transitionFragments(currentFragment, targetFragment);
        }
    }

    protected void dispatchWithSocket(){
        if (socketReady) {
            host.transitionFragmentsAnimated(true, currentFragment, targetFragment);
            // Marking the target SOCKET_READY lets isClosedOrReady accept it without waiting for a
            // load; this branch needs a non-null target.
            targetFragment.updateState(KermitWebView.LoadState.SOCKET_READY);
        } else {
            host.transitionFragments(currentFragment, targetFragment);
        }
    }

    @Override
    public void onBackStackChanged() {
        int entryCount = fragmentManager.getBackStackEntryCount();
        // The top fragment is read from the host at the moment of the change.
        MobileApiFragment fragmentWithFocus = host.getTopFragment();
        onBackStackUpdated(entryCount, fragmentWithFocus);
    }

    protected void replaceFragmentWithTag(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        // The same tag names the fragment and its back-stack entry, so findFragmentByTag on an
        // entry's name finds the fragment again.
        transaction.replace(host.getContainer().getId(), targetFragment, tag);
        transaction.addToBackStack(tag);
        // commit is scheduled rather than run at once, so the back-stack listener hears about it
        // later.
        transaction.commit();
    }

    protected void cleanup() {
        Logger.tag(getLogTag()).d(null);
        if (fragmentManager != null) {
            // After removal, later back-stack changes no longer reach this transition.
            fragmentManager.removeOnBackStackChangedListener(this);
        }
        host.onTransitionFinished();
    }

    public void onFinish() {
    }

    protected void onHostChanged(UpdateState updatedState ) {
        Logger.tag(getLogTag()).d("[%s]", updatedState.name());
        updateTransition();
    }

    public void onFragmentStateChanged(MobileApiFragment fragment, LifecycleState state ) {
        Logger.tag(fragment.getDisplayName()).d("[%s] [%s] [%s]", state.name(), fragment.getNavigationId(), fragment.getUrl());
        // Changes for any other fragment are only logged, but they still re-run updateTransition.
        if (fragment == currentFragment) {
            currentState = state;
        }else if (fragment == targetFragment){
            targetState = state;
        }
        updateTransition();
    }

    public void onHostChanged(KermitWebView.LoadState updatedState ) {
        Logger.tag(getLogTag()).d("[%s]", updatedState.name());
        if (targetFragment != null) {
            // The load state is pushed into the target before re-running the state machine, so the
            // web view state checks see it.
            targetFragment.updateState(updatedState);
        }
        updateTransition();
    }

    public abstract void onBackStackUpdated(int entryCount, MobileApiFragment fragmentWithFocus);

    protected abstract void updateTransition( );

    public abstract void start();

    private void setPhase(MobileApiFragment f, TransitionPhase p) {
        phase = p;
        Logger.tag(getLogTag()).d("[%s] [%s]", p.name(), f != null ? f.getUrl() : "fragment is null");
    }

    public void release() {
        // Ends the transition at any phase with the same unregistering and host notice as a normal
        // finish.
        cleanup();
    }

    abstract String getLogTag();
}
