/*
 * Registers SolutionFragment for injection under the Sbs name. Its class maps to the
 * SbsFragmentSubcomponent builder, which seeds the fragment and builds a subcomponent carrying
 * SbsModule and GraphModule bindings.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.graph.GraphModule;
import com.pelnenix.math.features.sbs.SolutionFragment;
import com.pelnenix.math.features.sbs.di.SbsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SbsFragmentModule.SbsFragmentSubcomponent.class)
public abstract class SbsFragmentModule {
    private SbsFragmentModule() {
    }

    /**
     * The key is SolutionFragment even though the method and subcomponent use the Sbs name; the
     * key class must match the fragment that calls injection.
     */
    @Binds
    @IntoMap
    @FragmentKey(SolutionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindSbsFragmentInjector(SbsFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = { SbsModule.class, GraphModule.class })
    public interface SbsFragmentSubcomponent extends AndroidInjector<SolutionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SolutionFragment> {
        }
    }

}
