/*
 * Hosts the latex keypad as a child fragment. createChildFragment builds a LatexKeypadFragment
 * from the given arguments, and resetChild loads new arguments into a keypad that already exists
 * instead of replacing it. A reset only happens once the host is attached to an activity.
 */
package app.keypad.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.sdk.log.Logger;

/**
 * Parent fragment hosting the latex keypad fragment
 */

public class KeypadHostFragment extends ParentFragment {

    /**
     * Starts with an empty argument bundle, so the host itself carries no formula.
     */
    public static KeypadHostFragment newInstance() {
        Bundle bundle = new Bundle();
        final KeypadHostFragment keypadFragment = new KeypadHostFragment();
        keypadFragment.setArguments(bundle);
        return keypadFragment;
    }

    @Override
    public void resetChild(Bundle args) {
        // The child fragment manager can't be used before the host is attached, so an unattached
        // host only logs.
        if(!isAdded()) {
            Logger.e("resetToFirst: Can not be reset. The fragment has not been attached to activity yet.");
            return;
        }

        Fragment child = getChildFragmentManager().findFragmentById(R.id.containerLayout);
        // An existing keypad reloads its formula in place; any other child, or none, is left to
        // the parent class.
        if(child != null && child instanceof LatexKeypadFragment) {
            ((LatexKeypadFragment) child).restoreLatex(args);
        } else {
            super.resetChild(args);
        }
    }


    @Override
    protected BaseFragment createChildFragment(Bundle args) {
        return LatexKeypadFragment.newInstance(args);
    }
}
