/*
 * Chooses which LaTeX form of an analysis result to pass on.
 */
package app.sight.api;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class LatexFormatter {

  public static String formatLatex(SightResult latexResult) {
    ConfigData config = (ConfigData) ConfigRegistry.getConfigData();
    // With the array flag on, the list is serialized to a JSON array string, and a null or empty
    // list gives null. With the flag off or no config, the single latex_normal string is returned.
    if (config != null && config.getLatexArrayEnabled()) {
      if (latexResult.getLatexList() != null && !latexResult.getLatexList().isEmpty()){
        return GsonInstrumentation.toJson(new Gson(), latexResult.getLatexList());
      } else {
        return null;
      }
    } else {
      return latexResult.getLatexNormal();
    }
  }

}
