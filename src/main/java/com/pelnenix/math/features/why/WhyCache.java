/*
 * Keeps Why explanation items in memory keyed by id and mirrors them in shared preferences as a
 * set of JSON strings. The constructor loads the stored set once; every put updates the map and
 * then rewrites the whole stored set from all cached values, so after construction the map is what
 * gets persisted. Reads only consult the map.
 */
package com.pelnenix.math.features.why;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.pelnenix.math.features.why.model.ContentResponse;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@Instrumented
public class WhyCache {

  private static final String CACHE_KEY = "PREF_KEY_WHY_CACHE";
  private final SharedPreferences preferences;

  /**
   * Concurrent map so lookups and puts from different threads do not corrupt it; putting an item
   * whose id is already present replaces the older one.
   */
  private final Map<String, ContentResponse.ContentItem> explanations = new ConcurrentHashMap<>();

  @Inject
  public WhyCache(final SharedPreferences preferences) {
    this.preferences = preferences;
    loadFromPreferences();
  }

  /**
   * Persists cached explanations to shared preferences
   */
  private void persistToPreferences(){
    // A new set is built each time because the stored entry is replaced, not merged; an empty map
    // stores an empty set.
    final Set<String> encodedExplanations = new HashSet<>();
    final Gson gson = new Gson();
    for (ContentResponse.ContentItem item : explanations.values()) {
      encodedExplanations.add(GsonInstrumentation.toJson(gson ,item));
    }
    preferences.edit().putStringSet(CACHE_KEY, encodedExplanations).apply();
  }

  /**
   * Tries to get an explanation from the cache
   * @return item or null
   */
  public @Nullable ContentResponse.ContentItem getExplanation(final String id) {
    return explanations.get(id);
  }

  /**
   * Returns items in the order of ids and skips ids not cached; if none are found the list is
   * empty.
   */
  public List<ContentResponse.ContentItem> getExplanations(final Collection<String> ids) {
    final List<ContentResponse.ContentItem> result = new ArrayList<>();
    for (final String id : ids) {
      final ContentResponse.ContentItem item = explanations.get(id);
      if (item != null) {
        result.add(item);
      }
    }

    return result;
  }

  public void putExplanations(final List<ContentResponse.ContentItem> whyExplanations) {
    for (ContentResponse.ContentItem explanation : whyExplanations) {
      explanations.put(explanation.id, explanation);
    }
    // Persists once after the whole batch rather than per item; an empty list still rewrites the
    // stored set.
    this.persistToPreferences();
  }

  public void putExplanation(final ContentResponse.ContentItem whyExplanations) {
    this.explanations.put(whyExplanations.id, whyExplanations);
    this.persistToPreferences();
  }

  private void loadFromPreferences() {
    final Set<String> encodedExplanations = preferences.getStringSet(CACHE_KEY, new HashSet<>());
    final Gson gson = new Gson();
    for (String encodedExplanation : encodedExplanations) {
      try {
        ContentResponse.ContentItem item = GsonInstrumentation.fromJson(gson ,encodedExplanation , ContentResponse.ContentItem.class);
        explanations.put(item.id, item);
      } catch (JsonSyntaxException exception) {
        Logger.e(exception);
      }
    }
  }
}
