/*
 * Wires ReviewDialogFragment into fragment injection. Its class key selects the
 * ReviewDialogFragmentSubcomponent builder, and the resulting subcomponent injects the dialog's
 * fields from its own modules and from the parent component.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.review.ReviewDialogFragment;
import com.pelnenix.math.features.review.ReviewModule;
import com.pelnenix.math.features.sbs.di.SbsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent.class)
public abstract class ReviewDialogFragmentModule {
    private ReviewDialogFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(ReviewDialogFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindReviewDialogFragmentInjector(ReviewDialogFragmentSubcomponent.Builder builder);

    /**
     * SbsModule is listed together with ReviewModule, so bindings in ReviewModule can depend on
     * SbsModule bindings within the same subcomponent.
     */
    @Subcomponent(modules = { SbsModule.class, ReviewModule.class })
    public interface ReviewDialogFragmentSubcomponent extends AndroidInjector<ReviewDialogFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReviewDialogFragment> {
        }
    }
}
