/*
 * Adds HomeActivity to the activity injector map, mapping its class to the builder of a
 * subcomponent dedicated to it.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.home.HomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeActivityModule.HomeActivitySubcomponent.class)
public abstract class HomeActivityModule {
    private HomeActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(HomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindHomeActivityInjector(HomeActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so every dependency injected into HomeActivity must be bound in the
     * parent component that installs this module.
     */
    @Subcomponent
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
