/*
 * Registers a dagger-android injector factory for BackdoorPreferenceFragment. When the fragment
 * asks to be injected, its class is looked up in the multibound factory map, and a
 * BackdoorFragmentSubcomponent seeded with that instance is built.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.backdoor.BackdoorPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BackdoorFragmentModule.BackdoorFragmentSubcomponent.class)
public abstract class BackdoorFragmentModule {
    /**
     * Private so the module is never instantiated; Dagger needs no instance because its binding is
     * abstract.
     */
    private BackdoorFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(BackdoorPreferenceFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindBackdoorFragmentInjector(BackdoorFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BackdoorFragmentSubcomponent extends AndroidInjector<BackdoorPreferenceFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BackdoorPreferenceFragment> {
        }
    }
}
