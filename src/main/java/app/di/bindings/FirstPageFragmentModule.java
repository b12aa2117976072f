/*
 * Wires FirstPageFragment into the support fragment injector. The map entry points at a
 * subcomponent builder, and that builder creates a graph that binds the fragment and installs
 * OnboardingModule. When the fragment is injected, its class selects the builder, seedInstance
 * receives the fragment, and the built subcomponent fills the fragment's fields.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.onboarding.OnboardingModule;
import com.pelnenix.math.features.onboarding.pages.FirstPageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here makes it a child of whichever component installs this module, so
 * it sees that parent's bindings.
 */
@Module(subcomponents = FirstPageFragmentModule.FirstPageFragmentSubcomponent.class)
public abstract class FirstPageFragmentModule {
    /**
     * Private so the abstract module is never instantiated; Dagger only reads its declarations.
     */
    private FirstPageFragmentModule() {
    }

    /**
     * Keyed by FirstPageFragment; the support injector looks up the fragment's exact runtime class
     * in this map.
     */
    @Binds
    @IntoMap
    @FragmentKey(FirstPageFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindFirstPageFragmentInjector(FirstPageFragmentSubcomponent.Builder builder);

    /**
     * A new graph with OnboardingModule is built for each FirstPageFragment injection.
     */
    @Subcomponent(modules = OnboardingModule.class)
    public interface FirstPageFragmentSubcomponent extends AndroidInjector<FirstPageFragment> {
        /**
         * Dagger implements this builder; seedInstance takes the fragment, which is then bound in
         * the new graph.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FirstPageFragment> {
        }
    }
}
