/*
 * Opens MethodPickerFragment as a bottom sheet over a host fragment and passes it the host's
 * current solution model.
 */
package app.solution.methods.wiring;

import androidx.fragment.app.Fragment;

import app.solution.methods.MethodPickerFragment;
import app.solution.methods.MethodSelectionHandler;

import com.pelnenix.math.features.approaches.model.Approach.Method;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;

public class FragmentMethodSelectionHandler implements MethodSelectionHandler {
    private final Fragment fragment;
    private final SbsNodeProvider solutionProvider;

    public FragmentMethodSelectionHandler(final Fragment fragment, final SbsNodeProvider solutionProvider) {
        this.fragment = fragment;
        this.solutionProvider = solutionProvider;
    }

    @Override
    public void handleMethodSelection(Method method) {
        final MethodPickerFragment pickerFragment = MethodPickerFragment.newInstance(fragment.getContext(), solutionProvider.getModel());
        // Targeting the host with REQUEST_CODE lets the picker report its outcome through the
        // host's onActivityResult.
        pickerFragment.setTargetFragment(fragment, REQUEST_CODE);
        // The sheet is added to the host's fragment manager under the picker's simple class name
        // as its tag.
        pickerFragment.show(fragment.getFragmentManager(), MethodPickerFragment.class.getSimpleName());
    }
}
