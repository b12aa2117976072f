/*
 * Wires SecondPageFragment into the support fragment injector map the same way as the first
 * onboarding page. Its class keys the subcomponent builder, and the built subcomponent injects the
 * fragment from OnboardingModule and the parent component's bindings.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.onboarding.OnboardingModule;
import com.pelnenix.math.features.onboarding.pages.SecondPageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here makes it a child of the component that installs this module.
 */
@Module(subcomponents = SecondPageFragmentModule.SecondPageFragmentSubcomponent.class)
public abstract class SecondPageFragmentModule {
    /**
     * Never instantiated; Dagger reads only the declarations.
     */
    private SecondPageFragmentModule() {
    }

    /**
     * Keyed by SecondPageFragment; FirstPageFragment needs its own entry, since keys match exact
     * classes only.
     */
    @Binds
    @IntoMap
    @FragmentKey(SecondPageFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSecondPageFragmentInjector(SecondPageFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a separate OnboardingModule graph that shares nothing with the first
     * page's graph except parent bindings.
     */
    @Subcomponent(modules = OnboardingModule.class)
    public interface SecondPageFragmentSubcomponent extends AndroidInjector<SecondPageFragment> {
        /**
         * Implemented by Dagger; seedInstance hands over the fragment being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SecondPageFragment> {
        }
    }
}
