/*
 * Lets MethodPickerFragment be injected through the support fragment injector map. The map entry
 * under its class is the subcomponent builder. The built subcomponent resolves the fragment's
 * fields from SbsModule and the parent component's bindings.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import app.solution.methods.MethodPickerFragment;
import com.pelnenix.math.features.sbs.di.SbsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent named here becomes a child of whichever component installs this module.
 */
@Module(subcomponents = MethodPickerFragmentModule.MethodPickerFragmentSubcomponent.class)
public abstract class MethodPickerFragmentModule {
    /**
     * Never instantiated; Dagger only reads the declarations.
     */
    private MethodPickerFragmentModule() {
    }

    /**
     * Keyed by MethodPickerFragment's exact class; registering it in another module too fails as a
     * duplicate map key.
     */
    @Binds
    @IntoMap
    @FragmentKey(MethodPickerFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindMethodPickerFragmentInjector(MethodPickerFragmentSubcomponent.Builder builder);

    /**
     * A fresh SbsModule graph is built per injection, and its scoped objects are not shared with
     * other subcomponents that install SbsModule.
     */
    @Subcomponent(modules = { SbsModule.class })
    public interface MethodPickerFragmentSubcomponent extends AndroidInjector<MethodPickerFragment> {
        // Generated by Dagger; seedInstance receives the fragment, which the new graph then binds.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MethodPickerFragment> {
        }
    }

}
