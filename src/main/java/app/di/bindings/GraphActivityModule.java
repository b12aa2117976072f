/*
 * Connects GraphActivity to dagger-android. The class key routes its injection request to the
 * GraphActivitySubcomponent builder, which seeds the activity instance and builds a subcomponent
 * that injects its fields.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphModule;
import com.pelnenix.math.features.sbs.di.SbsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GraphActivityModule.GraphActivitySubcomponent.class)
public abstract class GraphActivityModule {
    private GraphActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(GraphActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindGraphActivityInjector(GraphActivitySubcomponent.Builder builder);

    /**
     * Combines SbsModule and GraphModule, the same pair SolutionFragment's subcomponent uses, so
     * both screens resolve the same set of bindings.
     */
    @Subcomponent(modules = { SbsModule.class, GraphModule.class })
    public interface GraphActivitySubcomponent extends AndroidInjector<GraphActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GraphActivity> {
        }
    }
}
