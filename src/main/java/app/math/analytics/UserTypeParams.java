/*
 * Supplies one analytics parameter, user_type, set to subscriber or non-subscriber from the
 * subscription manager's current access state.
 */
package app.math.analytics;

import app.access.AccessManager;
import app.init.SdkHolder;
import app.dialog.rating.AnalyticsParamsProvider;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserTypeParams implements AnalyticsParamsProvider {

  private static final String USER_TYPE_KEY = "user_type";
  private static final String SUBSCRIBER_VALUE = "subscriber";
  private static final String NON_SUBSCRIBER_VALUE = "non-subscriber";

  @Inject
  public UserTypeParams() {
  }

  @Override
  public Map<String, String> getParams() {
    // Looked up on every call rather than held, so even as a singleton the value follows whatever
    // hasAccess reports at that moment.
    AccessManager accessManager = SdkHolder.getSubscriptionManager();
    // A new map on each call, so a caller may change it without affecting later results.
    HashMap<String, String> params = new HashMap<>();
    params.put(USER_TYPE_KEY, userTypeFor(accessManager.hasAccess()));
    return params;
  }

  private String userTypeFor(boolean isSubscriber) {
    return isSubscriber ? SUBSCRIBER_VALUE : NON_SUBSCRIBER_VALUE;
  }
}
