/*
 * Build constants for the in-app purchase library. Because they are compile-time constants,
 * callers inline them, so a changed value needs those callers recompiled.
 */
package app.iap;

public final class IapBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelnenix.iap";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.pelnenix.iap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.4";
}
