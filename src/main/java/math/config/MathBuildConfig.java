/*
 * Release build constants for the app, including a FEATURE_ENABLED switch set to false. Callers
 * inline these compile-time values, so changing one needs a rebuild of its users.
 */
package math.config;

public final class MathBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelnenix.math";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 348;
  public static final String VERSION_NAME = "1.18.0";
  public static final boolean FEATURE_ENABLED = false;
}
