/*
 * Makes NanoRepBrowserActivity injectable through dagger-android by mapping its class to a builder
 * for its own subcomponent.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.help.NanoRepBrowserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent.class)
public abstract class NanoRepBrowserActivityModule {
    private NanoRepBrowserActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(NanoRepBrowserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindNanoRepBrowserActivityInjector(NanoRepBrowserActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface NanoRepBrowserActivitySubcomponent extends AndroidInjector<NanoRepBrowserActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NanoRepBrowserActivity> {
        }
    }
}
