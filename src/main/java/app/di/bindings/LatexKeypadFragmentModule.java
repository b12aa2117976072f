/*
 * Provides the injector for LatexKeypadFragment through the support fragment injector map. The
 * injected fragment's class picks the builder, and the builder seeds the fragment. The resulting
 * subcomponent resolves the fragment's fields from ApproachesModule, KeypadModule and the
 * installing component.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import app.keypad.listeners.KeypadModule;
import app.keypad.listeners.LatexKeypadFragment;
import com.pelnenix.math.features.approaches.ApproachesModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of the component that installs this module.
 */
@Module(subcomponents = LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent.class)
public abstract class LatexKeypadFragmentModule {
    /**
     * Private: the module is abstract and only read by Dagger.
     */
    private LatexKeypadFragmentModule() {
    }

    /**
     * Keyed by LatexKeypadFragment, so that fragment's injection resolves to this builder and its
     * ApproachesModule and KeypadModule graph.
     */
    @Binds
    @IntoMap
    @FragmentKey(LatexKeypadFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindLatexKeypadFragmentInjector(LatexKeypadFragmentSubcomponent.Builder builder);

    /**
     * Both modules are installed together in each new graph, so a type bound in both fails
     * compilation.
     */
    @Subcomponent(modules = { ApproachesModule.class, KeypadModule.class })
    public interface LatexKeypadFragmentSubcomponent extends AndroidInjector<LatexKeypadFragment> {
        // Implemented by Dagger; seedInstance binds the fragment instance into the new graph.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LatexKeypadFragment> {
        }
    }
}
