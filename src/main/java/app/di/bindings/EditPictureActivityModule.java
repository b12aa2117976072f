/*
 * Registers an injector factory for EditPictureActivity, keyed by its class in the activity
 * factory map. The dispatching injector picks this subcomponent when the activity asks to be
 * injected.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.gallery.EditPictureActivity;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = EditPictureActivityModule.EditPictureActivitySubcomponent.class)
public abstract class EditPictureActivityModule {
    private EditPictureActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(EditPictureActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindEditPictureActivityInjector(EditPictureActivitySubcomponent.Builder builder);

    /**
     * Includes the same CameraModule as the camera fragment's subcomponent, so this activity
     * reaches those bindings without them being placed in the parent component.
     */
    @Subcomponent(modules = CameraModule.class)
    public interface EditPictureActivitySubcomponent extends AndroidInjector<EditPictureActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditPictureActivity> {
        }
    }
}
