/*
 * Registers LicensesActivity for dagger-android injection by binding its subcomponent builder into
 * the activity factory map under the activity's class.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.license.LicensesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LicensesActivityModule.LicensesActivitySubcomponent.class)
public abstract class LicensesActivityModule {
    private LicensesActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(LicensesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindLicensesActivityInjector(LicensesActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface LicensesActivitySubcomponent extends AndroidInjector<LicensesActivity> {
        /**
         * Dagger generates this builder; AndroidInjector.Builder's create seeds the activity
         * instance before build, which makes the activity itself available as a binding.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LicensesActivity> {
        }
    }
}
