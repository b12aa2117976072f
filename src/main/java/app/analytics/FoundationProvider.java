/*
 * Factory for the Foundation binding. get and proxyProvideFoundation both go through
 * provideNonNullFoundation, which asks the module on each call and rejects a null result. A null
 * Foundation given to FoundationModule therefore surfaces as a NullPointerException on first
 * request.
 */
package app.analytics;

import com.pelnenix.config.Foundation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoundationProvider implements Factory<Foundation> {
  private final FoundationModule module;

  public FoundationProvider(FoundationModule module) {
    this.module = module;
  }

  public static FoundationProvider create(FoundationModule module) {
      return new FoundationProvider(module);
  }

  public static Foundation proxyProvideFoundation(FoundationModule instance) {
      return provideNonNullFoundation(instance);
  }

  @Override
  public Foundation get() {
    return provideNonNullFoundation(module);
  }

  public static Foundation provideNonNullFoundation(FoundationModule module) {
    // checkNotNull throws NullPointerException carrying this message when the module returns null,
    // and otherwise returns the same reference.
    return Preconditions.checkNotNull(module.provideFoundation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
