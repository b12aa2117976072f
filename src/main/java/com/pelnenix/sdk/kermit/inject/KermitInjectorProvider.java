/*
 * Process-wide holder for one KermitInjector. The class cannot be instantiated, and the field
 * stays null until it is assigned.
 */
package com.pelnenix.sdk.kermit.inject;

public class KermitInjectorProvider {
  private KermitInjectorProvider() {
  }

  public static KermitInjector INSTANCE;
}
