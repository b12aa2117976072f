package app.solution.methods.wiring;

import app.solution.methods.MethodSelectionHandler;
import app.solution.methods.MethodSelectionListener;

import com.pelnenix.math.features.approaches.model.Approach.Method;
import com.pelnenix.math.features.sbs.SbsAnalytics;

/**
 * Records the change-method view event, then passes the method to the handler.
 */
public class DismissingMethodSelectionListener implements MethodSelectionListener {
    private final MethodSelectionHandler handler;
    private final SbsAnalytics sbsController;

    public DismissingMethodSelectionListener(MethodSelectionHandler handler, SbsAnalytics sbsController) {
        this.handler = handler;
        this.sbsController = sbsController;
    }

    @Override
    public void onMethodSelected(Method method) {
        // Tracking comes first, so the event is sent even if the handler throws.
        sbsController.trackViewChangeMethod();
        handler.handleMethodSelection(method);
    }
}
