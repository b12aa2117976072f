package com.pelnenix.math.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.keypad.listeners.LatexKeypadFragment;
import com.pelnenix.math.R;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.utils.DialogUtils;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.Banner;

/**
 * Base parent fragment for all fragments that can have children
 */
public abstract class ParentFragment extends Fragment implements ChildNavigation {

    /**
     * Built lazily by showProgressBar and cleared by hideProgressBar, so at most one dialog is
     * held at a time.
     */
    private Dialog progressDialog;

    @Override
    public void showTab(HomeTabsController.HomeTab tab, Bundle bundle) {
        // Requires the host activity to be a HomeActivity; the cast fails otherwise.
        Logger.i();

        ((HomeActivity) getActivity())
                .getTabsController()
                .scrollToTab(tab, bundle);
    }

    /**
     * Adds the passed fragment as a child to this one, and adds it to the back stack.
     */
    @Override
    public void addChild(Fragment fragment) {
        // Children stack in R.id.containerLayout rather than replacing each other. Each add is its
        // own back stack entry, so one popChild undoes one add.
        Logger.i();

        // get child fragment manager
        FragmentManager manager = getChildFragmentManager();

        // get transaction from manager
        FragmentTransaction transaction = manager.beginTransaction();

        // perform operation
        // replace the Add operation with Replace if you want that they do not stack
        transaction.add(R.id.containerLayout, fragment);

        // add to back stack
        transaction.addToBackStack(fragment.getTag());

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // commit
        transaction.commit();
    }

    /**
     * Shows the camera tab.
     */
    @Override
    public void showCameraTab(String launchLocation) {
        Logger.i();

        // The camera tab gets the same argument bundle as the keypad tab, built from
        // launchLocation.
        Bundle initBundle = LatexKeypadFragment.createArguments(launchLocation);

        // scroll to camera tab
        ((HomeActivity) getActivity())
                .getTabsController()
                .scrollToTab(HomeTabsController.HomeTab.TAB_CAMERA, initBundle);
    }

    /**
     * Shows Keypad tab.
     */
    @Override
    public void showKeypadTab(String launchLocation) {
        Logger.i();

        Bundle bundle = LatexKeypadFragment.createArguments(launchLocation);

        // scroll to keypad tab
        ((HomeActivity) getActivity())
                .getTabsController()
                .scrollToTab(HomeTabsController.HomeTab.TAB_KEYPAD, bundle);
    }

    /**
     * Removes all child fragments.
     */
    @Override
    public void clearChildren() {
        Logger.i();

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, the root child included. The
        // pop is queued, not run immediately.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Controls the back navigation in the fragment stack.
     *
     * Case 1: Child fragments:
     * - Removes one child fragment from the "stack".
     *
     * Case 2: No children:
     * - Does not handle the back press.
     */
    @Override
    public boolean handleBackPressed() {
        // The first child is the root; it is never popped here, so back passes to the caller once
        // only the root is left.
        Logger.i();

        // if we have more than 1 fragment (top level fragment), handle the back press
        if (getChildFragmentManager().getFragments().size() > 1) {
            // pop child
            popChild();
            return true;
        }

        // if we have don't have more than 1 fragment (top level fragment), do not handle the back press
        return false;
    }

    @Override
    public void hideProgressBar() {
        // Does nothing when no dialog is held, so repeated calls are harmless.
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        // Cleared so the next showProgressBar builds a new dialog.
        progressDialog = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a restore the child fragment manager brings back its
        // children, and adding again would duplicate the root. The bundle passed is therefore
        // always null.
        if (savedInstanceState == null) {
            addInitialChild(savedInstanceState);
        }
    }

    @NonNull
    @Override
    public final View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        // Final, so every subclass uses this same container layout.
        return inflater.inflate(R.layout.base_parent_fragment_layout, container, false);
    }

    /**
     * Pops the last child fragment.
     */
    @Override
    public boolean popChild() {
        Logger.i();

        // get child fragment manager
        FragmentManager manager = getChildFragmentManager();

        // Excludes the root child. For example, root plus two added children gives 2, so a pop is
        // allowed. The immediate pop makes the result reflect the new stack.
        int backStackCount = manager.getFragments().size() - 1;

        if (backStackCount > 0) {
            // pop top fragment
            manager.popBackStackImmediate();
            return true;
        }
        return false;
    }

    /**
     * Removes the passed (top) child fragment.
     */
    @Override
    public void removeChild(Fragment fragment) {
        Logger.i();

        // get child fragment manager
        FragmentManager manager = getChildFragmentManager();

        // Leaves the root child in place. This removal is not put on the back stack.
        if (manager.getFragments().size() > 1) {

            // get transaction
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.remove(fragment);

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            // commit
            transaction.commit();
        }
    }

    /**
     * Replaces all child fragments with the passed one.
     */
    @Override
    public void replaceChild(Fragment fragment) {
        Logger.i();

        // get child fragment manager
        FragmentManager manager = getChildFragmentManager();

        // Does nothing until a first child exists. The replace is not put on the back stack, so
        // back cannot restore the replaced children.
        if (manager.getFragments().size() > 0) {

            // get transaction
            FragmentTransaction transaction = manager.beginTransaction();

            // replace the fragments in the container
            transaction.replace(R.id.containerLayout, fragment);

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            // commit
            transaction.commit();
        }
    }

    @Override
    public void showErrorBanner(String message) {
        Logger.i();

        // Shown for 1000 ms, anchored to this fragment's view.
        new Banner.BannerBuilder(getContext())
                .setColorRes(R.color.black)
                .setDuration(1000L)
                .setText(message)
                .build().anchorTo(getView());
    }

    @Override
    public void showErrorDialog(String message, String positiveButtonText, @Nullable String[] negativeButtonText, @Nullable ErrorView.ErrorDialogListener callback) {
        Logger.i();

        // The dialog needs a context, so nothing is shown while detached.
        if (getContext() == null) {
            return;
        }

        DialogUtils.Companion.showErrorDialog(getContext(), message, positiveButtonText, negativeButtonText, callback);
    }

    @Override
    public void showProgressBar() {
        // Reuses the held dialog, so repeated calls show one dialog instead of stacking new ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogBuilder2(getContext())
                                    .setCancelable(false)
                                    .build();
        }
        progressDialog.show();
    }

    @Override
    public void resetChild(Bundle bundle) {
        // The pop and the add are queued on the same manager and run in that order, leaving the
        // new child as the only entry.
        Logger.i();

        // clear all fragments from the stack
        clearChildren();
        // add child
        addChild(createChildFragment(bundle));
    }

    /**
     * Used to populate the root fragment.
     */
    private void addInitialChild(Bundle bundle) {
        addChild(createChildFragment(bundle));
    }

    /**
     * Each fragment needs to create the child fragment that is paired with it - if possible.
     */
    protected abstract BaseFragment createChildFragment(Bundle bundle);
}
