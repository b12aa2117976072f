/*
 * Sends permission-screen analytics events for camera and storage access. Each track method maps
 * an Android permission string to a view, deny or allow event name through a switch; any other
 * permission string logs nothing. View and deny events carry a Source property taken from
 * AnalyticsSource. Deny events also record whether the user chose never to be asked again. Allow
 * events are sent without properties.
 */
package app.camera.permission;

import android.Manifest;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PermissionAnalytics extends BaseAnalyticsTracker {

  private static final String CAMERA_VIEW_EVENT = "Permissions.CameraAccess.view";
  private static final String CAMERA_DENY_EVENT = "Permissions.CameraAccess.deny";
  private static final String CAMERA_ALLOW_EVENT = "Permissions.CameraAccess.Allow";
  private static final String STORAGE_VIEW_EVENT = "Permissions.FileStorage.view";
  private static final String STORAGE_DENY_EVENT = "Permissions.FileStorage.deny";
  private static final String STORAGE_ALLOW_EVENT = "Permissions.FileStorage.Allow";

  private static final String SOURCE_KEY = "Source";
  private static final String NEVER_AGAIN_KEY = "Never again";

  /**
   * Each constant supplies the readable label written under the Source property; for example,
   * CAMERA_TAB gives Camera tab.
   */
  public enum AnalyticsSource {
    APP_LAUNCH {
      @Override
      public String getName() {
        return "App launch";
      }
    },
    CAMERA_TAB {
      @Override
      public String getName() {
        return "Camera tab";
      }
    },
    EDIT_TAB {
      @Override
      public String getName() {
        return "Edit tab";
      }
    };

    public abstract String getName();
  }

  @Inject
  PermissionAnalytics(AnalyticsService analyticsService) {
    super(analyticsService);
  }

  public void trackPermissionViewed(AnalyticsSource source, String[] permissions) {
    // One property map is shared by every event logged in the loop, so an array holding both
    // storage and camera logs two events with the same Source.
    Map<String, String> properties = new HashMap<>();
    properties.put(SOURCE_KEY, source.getName());
    for (String permission : permissions) {
      switch (permission) {
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
          analyticsService.logEvent(STORAGE_VIEW_EVENT, properties);
          break;
        case Manifest.permission.CAMERA:
          analyticsService.logEvent(CAMERA_VIEW_EVENT, properties);
          break;
      }
    }
  }

  public void trackPermissionDenied(AnalyticsSource source, boolean neverAgain, String permission) {
    Map<String, String> properties = new HashMap<>();
    properties.put(SOURCE_KEY, source.getName());
    // The flag is stored in its string form, true or false, because the property map holds only
    // strings.
    properties.put(NEVER_AGAIN_KEY, String.valueOf(neverAgain));

    switch (permission) {
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
        analyticsService.logEvent(STORAGE_DENY_EVENT, properties);
        break;
      case Manifest.permission.CAMERA:
        analyticsService.logEvent(CAMERA_DENY_EVENT, properties);
        break;
    }
  }

  public void trackPermissionAllowed(String permission) {
    switch (permission) {
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
        analyticsService.trackEvent(STORAGE_ALLOW_EVENT);
        break;
      case Manifest.permission.CAMERA:
        analyticsService.trackEvent(CAMERA_ALLOW_EVENT);
        break;
    }
  }
}
