/*
 * Binds an injector factory for MySolutionsFragment into the fragment factory map. When the
 * fragment requests injection, the dispatching injector finds this entry by the fragment's class
 * and builds MySolutionsFragmentSubcomponent.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.mysolutions.MySolutionsFragment;
import com.pelnenix.math.features.mysolutions.MySolutionsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MySolutionsFragmentModule.MySolutionsFragmentSubcomponent.class)
public abstract class MySolutionsFragmentModule {
    private MySolutionsFragmentModule() {}

    /**
     * Lookup uses the runtime class of the fragment, so this key matches MySolutionsFragment
     * exactly and a subclass would not find this entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(MySolutionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindMySolutionsFragmentInjector(MySolutionsFragmentSubcomponent.Builder builder);

    @Subcomponent(modules = { MySolutionsModule.class })
    public interface MySolutionsFragmentSubcomponent extends AndroidInjector<MySolutionsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MySolutionsFragment> {
        }
    }
}
