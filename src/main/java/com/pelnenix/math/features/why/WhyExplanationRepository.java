package com.pelnenix.math.features.why;

import com.pelnenix.math.features.why.model.ContentResponse;

import d.a.g0;

import java.util.Collection;
import java.util.List;

/***
 * This class is for fetching explanations
 */
public interface WhyExplanationRepository {

  g0<List<ContentResponse.ContentItem>> fetchExplanationsForRule(
    final String ruleId, String mathEngineMajorVersion);

  g0<List<ContentResponse.ContentItem>> fetchExplanations(Collection<String> ruleIds);

  /**
   * WhyDialogFragment calls this with a single-element list and reads only the first item of the
   * result. An empty result leaves the dialog without text.
   */
  g0<List<ContentResponse.ContentItem>> fetchExplanationsForVersion(Collection<String> ruleIds, String mathEngineMajorVersion);

  g0<List<ContentResponse.ContentItem>> fetchExplanationsWithOptions(
    final Collection<String> ruleIds, final boolean caseSensitiveIds, final boolean isLegacyConcept, String mathEngineMajorVersion);

  g0<List<ContentResponse.ContentItem>> fetchExplanationsByEngine(
    Collection<String> ruleId, String mathEngineMajorVersion);

}
