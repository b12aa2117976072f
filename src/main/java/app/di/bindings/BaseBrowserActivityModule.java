/*
 * Gives BaseBrowserActivity an injector whose subcomponent has no modules of its own, so it sees
 * only parent bindings. The @Binds method puts that subcomponent's Builder into the Activity map
 * under BaseBrowserActivity.class.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.base.BaseBrowserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseBrowserActivityModule.BaseBrowserActivitySubcomponent.class)
public abstract class BaseBrowserActivityModule {

  private BaseBrowserActivityModule() {}

  @Subcomponent
  public interface BaseBrowserActivitySubcomponent extends AndroidInjector<BaseBrowserActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BaseBrowserActivity>{

    }

  }

  /**
   * The key matches contributeBaseBrowserActivity, so the two modules cannot both be installed in
   * one component.
   */
  @Binds
  @IntoMap
  @ActivityKey(BaseBrowserActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindBaseBrowserActivity(BaseBrowserActivitySubcomponent.Builder builder);

}
