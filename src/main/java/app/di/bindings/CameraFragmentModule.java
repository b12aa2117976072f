/*
 * Wires CameraFragment into dagger-android injection. The @Binds entry maps the fragment class to
 * the CameraFragmentSubcomponent builder, and the dispatching injector uses that builder to create
 * a subcomponent for each injected fragment.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CameraFragmentModule.CameraFragmentSubcomponent.class)
public abstract class CameraFragmentModule {
    private CameraFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CameraFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindCameraFragmentInjector(CameraFragmentSubcomponent.Builder builder);

    /**
     * CameraModule bindings exist inside this subcomponent alongside whatever the parent exposes;
     * EditPictureActivity's subcomponent lists the same module.
     */
    @Subcomponent(modules = { CameraModule.class })
    public interface CameraFragmentSubcomponent extends AndroidInjector<CameraFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CameraFragment> {
        }
    }
}
