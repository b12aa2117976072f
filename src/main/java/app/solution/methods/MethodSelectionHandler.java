/*
 * Contract for reacting to a method pick, plus the shared request code.
 */
package app.solution.methods;

import com.pelnenix.math.features.approaches.model.Approach.Method;

public interface MethodSelectionHandler {
    int REQUEST_CODE = 9990;
    void handleMethodSelection(Method method);
}
