/*
 * Callback that receives the method a user selects.
 */
package app.solution.methods;

import com.pelnenix.math.features.approaches.model.Approach.Method;

public interface MethodSelectionListener {
    void onMethodSelected(Method method);
}
