/*
 * Dagger module that fills RateAppDialogModule's constructor with fixed collaborators, so it needs
 * no arguments of its own.
 */
package app.math.analytics;

import app.dialog.rating.RateAppConfig;
import app.dialog.rating.RateAppDialogBuilder;
import app.dialog.rating.RateAppDialogModule;

import dagger.Module;

@Module
public class AnalyticsModule extends RateAppDialogModule {

  public AnalyticsModule() {
    // Double-brace initializer: an anonymous RateAppConfig subclass that sets maxDays to 5 and
    // minDays to 2.
    super(new ViewedAndClosedPolicy(), new UserTypeParams(), new RateAppConfig() { {
      maxDays = 5;
      minDays = 2;
    } }, new RateAppDialogBuilder());
  }
}
