/*
 * Registers OnboardingActivity in the activity injector map, so that injecting it creates an
 * OnboardingActivitySubcomponent seeded with the activity.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.onboarding.OnboardingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OnboardingActivityModule.OnboardingActivitySubcomponent.class)
public abstract class OnboardingActivityModule {
    private OnboardingActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(OnboardingActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindOnboardingActivityInjector(OnboardingActivitySubcomponent.Builder builder);


    /**
     * Lists no modules. OnboardingModule is installed in SBSActivity's subcomponent rather than
     * here, so its bindings reach this activity only if the parent also provides them.
     */
    @Subcomponent
    public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OnboardingActivity> {
        }
    }
}
