/*
 * Starts an image analysis from a URL or fetches one by id.
 */
package app.sight.api;

import io.reactivex.Single;

public interface SightApi {
  Single<SightResult> analyzeImage(String imageUrl);

  Single<SightResult> getAnalysis(String id);
}
