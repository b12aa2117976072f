/*
 * Registers how CameraPermissionFragment gets injected: a Dagger subcomponent is built per
 * fragment instance, and its builder sits in the support fragment injector map. The component that
 * installs this module becomes that subcomponent's parent, so the fragment sees the parent's
 * bindings.
 */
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
 * Keys the injector by CameraPermissionFragment.
 */
@Module(subcomponents = CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent.class)
public abstract class CameraPermissionFragmentModule {

  /**
   * Never instantiated; Dagger only reads the abstract declarations.
   */
  private CameraPermissionFragmentModule() {}

  /**
   * Installs no modules, so the fragment's graph holds only the parent's bindings plus the
   * fragment itself.
   */
  @Subcomponent()
  public interface CameraPermissionFragmentSubcomponent extends AndroidInjector<CameraPermissionFragment> {

    /**
     * Dagger supplies the builder; seedInstance binds the fragment being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CameraPermissionFragment>{

    }

  }

  /**
   * The subcomponent builder serves as the map's factory, since AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(CameraPermissionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindCameraPermissionFragment(CameraPermissionFragmentSubcomponent.Builder builder);

}
