package app.sight.api;

import d.a.g0;

/**
 * Starts an image analysis, or fetches a stored analysis by its id.
 */
public interface SightApi {
  g0<SightResult> analyzeImage(String imageUrl);

  g0<SightResult> getAnalysis(String id);
}
