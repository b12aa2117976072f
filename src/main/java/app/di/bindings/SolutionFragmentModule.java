package app.di.bindings;

import androidx.fragment.app.Fragment;

import app.camera.permission.CameraPermissionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Despite the module's name, it keys the injector by CameraPermissionFragment.
 */
@Module(subcomponents = SolutionFragmentModule.SolutionFragmentSubcomponent.class)
public abstract class SolutionFragmentModule {

  private SolutionFragmentModule() {}

  @Subcomponent()
  public interface SolutionFragmentSubcomponent extends AndroidInjector<CameraPermissionFragment> {

    /**
     * Dagger supplies the builder; seedInstance binds the fragment being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CameraPermissionFragment>{

    }

  }

  @Binds
  @IntoMap
  @FragmentKey(CameraPermissionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindSolutionFragment(SolutionFragmentSubcomponent.Builder builder);

}
