/*
 * Supplies an EnumMapFormatter to dagger by calling the module's providePresenter. A null result
 * is rejected with a NullPointerException carrying the given message.
 */
package app.dialog.rating;

public final class MapperProviderFactory implements dagger.internal.Factory<EnumMapFormatter> {
  private final RateAppDialogModule module;

  public MapperProviderFactory(RateAppDialogModule module) {
    this.module = module;
  }

  public static MapperProviderFactory create(RateAppDialogModule module) {
    return new MapperProviderFactory(module);
  }

  public static EnumMapFormatter provideInstance(RateAppDialogModule module) {
    return  provideMapper(module);
  }

  public static EnumMapFormatter provideMapper(RateAppDialogModule module) {
    return dagger.internal.Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EnumMapFormatter get() {
    // This factory keeps no cached instance, so each get call asks the module again.
    return provideInstance(module);
  }
}
