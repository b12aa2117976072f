/*
 * Base fragment that routes child navigation and error display to its parent fragment when that
 * parent implements ChildNavigation. onAttach optionally injects, then captures that parent, and
 * the navigation and error methods later forward to it.
 */
package com.pelnenix.math.base;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnenix.math.base.error.ErrorView;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment implements ErrorView {
    /**
     * Null unless the parent fragment implements ChildNavigation; the forwarding methods require
     * it to be set.
     */
    private ChildNavigation parentFragment;

    public final void addChild(Fragment child) {
        parentFragment.addChild(child);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before the parent lookup, and only when the subclass's shouldInject()
        // returns true.
        if (shouldInject()) {
            AndroidSupportInjection.inject(this);
        }
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ChildNavigation) {
            parentFragment = (ChildNavigation) parent;
        }
    }

    protected final void popChild() {
        parentFragment.popChild();
    }

    protected final void removeChild(Fragment child) {
        parentFragment.removeChild(child);
    }

    protected final void replaceChild(Fragment child) {
        parentFragment.replaceChild(child);
    }

    @Override
    public void showErrorBanner(String errorMessage) {
        parentFragment.showErrorBanner(errorMessage);
    }

    @Override
    public void showErrorDialog(String title, String message, @Nullable String[] buttonTitles, @Nullable ErrorDialogListener dialogListener) {
        parentFragment.showErrorDialog(title, message, buttonTitles, dialogListener);
    }

    protected abstract boolean shouldInject();
}
