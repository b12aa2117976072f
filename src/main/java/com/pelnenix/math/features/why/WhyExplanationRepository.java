/*
 * Contract for loading Why explanation items; each method returns a Single that emits a list of
 * ContentResponse.ContentItem.
 */
package com.pelnenix.math.features.why;

import com.pelnenix.math.features.why.model.ContentResponse;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

/***
 * This class is for fetching explanations
 */
public interface WhyExplanationRepository {

  Single<List<ContentResponse.ContentItem>> fetchExplanationsForRule(
    final String ruleId, String mathEngineMajorVersion);

  Single<List<ContentResponse.ContentItem>> fetchExplanations(Collection<String> ruleIds);

  /**
   * The Why dialog calls this with a one-element id list and shows only the first item; an empty
   * list leaves it without text.
   */
  Single<List<ContentResponse.ContentItem>> fetchExplanationsForVersion(Collection<String> ruleIds, String mathEngineMajorVersion);

  Single<List<ContentResponse.ContentItem>> fetchExplanationsWithOptions(
    final Collection<String> ruleIds, final boolean readFromStore, final boolean readFromRemote, String mathEngineMajorVersion);

  Single<List<ContentResponse.ContentItem>> fetchExplanationsByEngine(
    Collection<String> ruleId, String mathEngineMajorVersion);

}
