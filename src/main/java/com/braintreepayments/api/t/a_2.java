package com.braintreepayments.api.t;

/** Build constants: debug flag, library package name, build type, flavor, version code and version name. */
public final class a_2 {
  /**
   * Constant expressions are inlined into callers at compile time, so changing one means
   * recompiling every reader.
   */
  public static final boolean a = false;
  public static final String b = "com.braintreepayments.api.core";
  public static final String c = "release";
  public static final String d = "";
  public static final int e = 75;
  public static final String f = "2.8.0";
}
