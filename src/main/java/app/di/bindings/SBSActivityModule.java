/*
 * Binds SBSActivity's subcomponent builder into the activity injector map under the activity's
 * class. This lets the dispatching injector build a subcomponent for each injected SBSActivity.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.onboarding.OnboardingModule;
import com.pelnenix.math.features.sbs.SBSActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SBSActivityModule.SBSActivitySubcomponent.class)
public abstract class SBSActivityModule {
    private SBSActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(SBSActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindSBSActivityInjector(SBSActivitySubcomponent.Builder builder);

    /**
     * Installs OnboardingModule, not SbsModule, here; SbsModule is listed in the graph, review and
     * solution-fragment subcomponents instead.
     */
    @Subcomponent(modules = OnboardingModule.class)
    public interface SBSActivitySubcomponent extends AndroidInjector<SBSActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SBSActivity> {
        }
    }
}
