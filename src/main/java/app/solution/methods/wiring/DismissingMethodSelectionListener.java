/*
 * Forwards a selected method to a MethodSelectionHandler after sending a change-method view event.
 */
package app.solution.methods.wiring;

import app.solution.methods.MethodSelectionHandler;
import app.solution.methods.MethodSelectionListener;

import com.pelnenix.math.features.approaches.model.Approach.Method;
import com.pelnenix.math.features.sbs.SbsAnalytics;

public class DismissingMethodSelectionListener implements MethodSelectionListener {
    private final MethodSelectionHandler handler;
    private final SbsAnalytics sbsAnalytics;

    public DismissingMethodSelectionListener(MethodSelectionHandler handler, SbsAnalytics sbsAnalytics) {
        this.handler = handler;
        this.sbsAnalytics = sbsAnalytics;
    }

    @Override
    public void onMethodSelected(Method method) {
        // The analytics event is sent first, so it is recorded even if the handler then throws.
        sbsAnalytics.trackViewChangeMethod();
        handler.handleMethodSelection(method);
    }
}
