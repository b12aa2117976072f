/*
 * Records the Why dialog's view, taps and closes as analytics events, each sent as an event name
 * plus a string map to the inherited analyticsService. View and read-more taps carry an empty map;
 * link taps add the tapped definition under Definition, and closes add how the dialog was
 * dismissed under Close.
 */
package com.pelnenix.math.features.why;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Logs the Why dialog's events through the analyticsService inherited from BaseErrorAnalytics.
 */
public class WhyAnalytics extends BaseErrorAnalytics {

  private static final String CLOSE_EVENT = "SbSSolution.why.close";
  private static final String VIEW_EVENT = "SbSSolution.why.view";
  private static final String LINK_EVENT = "SbSSolution.why.link.tap";
  private static final String READ_MORE_EVENT = "SbSSolution.why.readMore.tap";
  private static final String CLOSE_KEY = "Close";
  private static final String DEFINITION_KEY = "Definition";
  /**
   * Maps each close path to the label logged under the Close key: the Got it button gives "Got
   * it", a native dismissal gives "X".
   */
  public enum CloseAction {
    GotItPress("Got it"), NativeClose("X");
    private final String label;

    CloseAction(final String label) { this.label = label;}
    public String getLabel() {
      return label;
    }
  }

  @Inject
  protected WhyAnalytics(final AnalyticsService analyticsService) {
    super(analyticsService);
  }

  public void trackReadMoreTap() {
    final Map<String, String> params = new HashMap<>();
    analyticsService.logEvent(READ_MORE_EVENT, params);
  }

  public void trackView() {
    final Map<String, String> params = new HashMap<>();
    analyticsService.logEvent(VIEW_EVENT, params);
  }

  /**
   * The dialog passes the link target here, so for the markdown link [slope](def1) this logs
   * Definition = def1.
   */
  public void trackLinkTap(final String definition) {
    final Map<String, String> params = new HashMap<>();
    params.put(DEFINITION_KEY, definition);
    analyticsService.logEvent(LINK_EVENT, params);
  }

  public void trackClose(final CloseAction action) {
    final Map<String, String> params = new HashMap<>();
    params.put(CLOSE_KEY, action.getLabel());
    analyticsService.logEvent(CLOSE_EVENT, params);
  }

}
