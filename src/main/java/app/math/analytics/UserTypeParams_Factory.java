/*
 * Dagger factory for UserTypeParams: create() hands out one stateless shared instance, while get,
 * provideInstance and newInstance each construct a new UserTypeParams.
 */
package app.math.analytics;

import dagger.internal.Factory;

public final class UserTypeParams_Factory
    implements Factory<UserTypeParams> {
  private static final UserTypeParams_Factory INSTANCE = new UserTypeParams_Factory();

  @Override
  public UserTypeParams get() {
    return provideInstance();
  }

  public static UserTypeParams_Factory create() {
    return INSTANCE;
  }

  public static UserTypeParams newInstance() {
    return new UserTypeParams();
  }

  public static UserTypeParams provideInstance() {
    return new UserTypeParams();
  }
}
