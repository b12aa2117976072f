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

@Module(subcomponents = OnboardingPageSubFragmentModule.OnboardingPageSubFragmentSubcomponent.class)
public abstract class OnboardingPageSubFragmentModule {
    private OnboardingPageSubFragmentModule() {
    }

    /**
     * Keyed by SecondPageFragment; FirstPageFragment needs its own entry, since keys match exact
     * classes only.
     */
    @Binds
    @IntoMap
    @FragmentKey(SecondPageFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindOnboardingPageSubFragmentInjector(OnboardingPageSubFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a separate OnboardingModule graph that shares nothing with the first
     * page's graph except parent bindings.
     */
    @Subcomponent(modules = OnboardingModule.class)
    public interface OnboardingPageSubFragmentSubcomponent extends AndroidInjector<SecondPageFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SecondPageFragment> {
        }
    }
}
