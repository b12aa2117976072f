/*
 * Declares one injector per screen type. For each abstract method, Dagger generates a subcomponent
 * with the listed modules and puts its factory in the Activity or Fragment injector map, keyed by
 * the method's return type. MathComponent installs this module next to AndroidInjectionModule and
 * AndroidSupportInjectionModule, which declare those maps. The maps are looked up when a screen
 * asks to be injected. Each injection creates a new subcomponent, so objects scoped inside one are
 * not shared between two screen instances.
 */
package app.di.bindings;

import app.camera.permission.CameraPermissionFragment;
import app.math.formula.preview.FormulaPreviewFragment;
import app.keypad.listeners.KeypadModule;
import app.keypad.listeners.LatexKeypadFragment;
import app.solution.methods.MethodPickerFragment;
import app.math.di.ProvidersModule;

import com.pelnenix.math.base.BaseBrowserActivity;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.approaches.ApproachesFragment;
import com.pelnenix.math.features.approaches.ApproachesModule;
import com.pelnenix.math.features.backdoor.BackdoorPrefActivity;
import com.pelnenix.math.features.backdoor.BackdoorPreferenceFragment;
import com.pelnenix.math.features.backdoor.definitions.DefinitionsTestActivity;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.gallery.EditPictureActivity;
import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphModule;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.license.LicensesActivity;
import com.pelnenix.math.features.mysolutions.MySolutionsFragment;
import com.pelnenix.math.features.mysolutions.MySolutionsModule;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule;
import com.pelnenix.math.features.onboarding.OnboardingActivity;
import com.pelnenix.math.features.onboarding.OnboardingModule;
import com.pelnenix.math.features.onboarding.pages.FirstPageFragment;
import com.pelnenix.math.features.onboarding.pages.SecondPageFragment;
import com.pelnenix.math.features.onboarding.pages.ThirdPageFragment;
import com.pelnenix.math.features.review.ReviewDialogFragment;
import com.pelnenix.math.features.review.ReviewModule;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SolutionFragment;
import com.pelnenix.math.features.sbs.di.SbsModule;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.math.features.why.WhyDialogFragment;
import com.pelnenix.math.kermit.PelnenixKermitActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Bind all activities and its modules
 */
@Module
public abstract class ActivityAndFragmentModule {

    /**
     * The only entry that installs ProvidersModule; it pairs it with ApproachesModule.
     */
    @ContributesAndroidInjector(modules = {ProvidersModule.class, ApproachesModule.class})
    abstract ApproachesFragment contributeApproachesFragment();

    /**
     * Gets ApproachesModule alone, unlike ApproachesFragment above.
     */
    @ContributesAndroidInjector(modules = ApproachesModule.class)
    abstract FormulaPreviewFragment contributeApproachDetailFragment();

    /**
     * An entry with no modules builds a subcomponent that resolves everything from the parent
     * graph, here AppModule, AppModule2 and BundleStoreModule.
     */
    @ContributesAndroidInjector
    abstract AboutActivity contributeAboutActivity();

    @ContributesAndroidInjector
    abstract BackdoorPrefActivity contributeBackdoorPrefActivity();

    @ContributesAndroidInjector
    abstract BaseBrowserActivity contributeBaseBrowserActivity();

    /**
     * The key is the return type, CameraPermissionFragment; the method name has no effect on what
     * gets registered.
     */
    @ContributesAndroidInjector
    abstract CameraPermissionFragment contributeSolutionFragment();

    @ContributesAndroidInjector
    abstract PelnenixKermitActivity contributePelnenixKermitActivity();

    @ContributesAndroidInjector
    abstract DefinitionsTestActivity contributeDefinitionsTestActivity();

    /**
     * OnboardingModule is installed in four subcomponents: the three page fragments and
     * SBSActivity.
     */
    @ContributesAndroidInjector(modules = {OnboardingModule.class})
    abstract ThirdPageFragment contributeThirdPageFragment();

    /**
     * Shares CameraModule with CameraFragment below, but each gets its own subcomponent instance.
     */
    @ContributesAndroidInjector(modules = CameraModule.class)
    abstract EditPictureActivity contributeEditPictureActivity();

    @ContributesAndroidInjector(modules = {OnboardingModule.class})
    abstract FirstPageFragment contributeOnboardingPageOneFragment();

    @ContributesAndroidInjector
    abstract HomeActivity contributeHomeActivity();

    /**
     * The only entry that installs KeypadModule; it goes to LatexKeypadFragment together with
     * ApproachesModule.
     */
    @ContributesAndroidInjector(modules = {ApproachesModule.class, KeypadModule.class})
    abstract LatexKeypadFragment contributeApproachesListFragment();

    @ContributesAndroidInjector
    abstract LicensesActivity contributeLicensesActivity();

    /**
     * BackdoorPreferenceFragment can also be injected through MathComponent.injectBackdoor, which
     * uses the root graph instead of this subcomponent.
     */
    @ContributesAndroidInjector
    abstract BackdoorPreferenceFragment contributeBackdoorActivity();

    @ContributesAndroidInjector(modules = {MySolutionsModule.class})
    abstract MySolutionsFragment contributeMySolutionsFragment();

    @ContributesAndroidInjector
    abstract NanoRepBrowserActivity contributeNanoRepBrowserActivity();

    @ContributesAndroidInjector(modules = {CameraModule.class})
    abstract CameraFragment contributeCameraFragment();

    /**
     * OnboardingActivity lists no modules, although its page fragments each install
     * OnboardingModule.
     */
    @ContributesAndroidInjector
    abstract OnboardingActivity contributeOnboardingActivity();

    @ContributesAndroidInjector(modules = {OnboardingModule.class})
    abstract SecondPageFragment contributeOnboardingPageTwoFragment();

    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    /**
     * SbsModule is installed in six subcomponents, from here through MethodPickerFragment,
     * skipping SBSActivity.
     */
    @ContributesAndroidInjector(modules = {SbsModule.class})
    abstract DefinitionsActivity contributeDefinitionsActivity();

    @ContributesAndroidInjector(modules = {SbsModule.class, ReviewModule.class})
    abstract ReviewDialogFragment contributeReviewDialogFragment();

    /**
     * GraphActivity and SolutionFragment both install SbsModule and GraphModule.
     */
    @ContributesAndroidInjector(modules = {SbsModule.class, GraphModule.class})
    abstract GraphActivity contributeGraphActivity();

    @ContributesAndroidInjector(modules = {SbsModule.class, GraphModule.class})
    abstract SolutionFragment contributeSbsFragment();

    /**
     * SBSActivity installs OnboardingModule, not SbsModule, so it cannot use bindings that only
     * SbsModule supplies.
     */
    @ContributesAndroidInjector(modules = {OnboardingModule.class})
    abstract SBSActivity contributeSbsActivity();

    @ContributesAndroidInjector(modules = SbsModule.class)
    abstract WhyDialogFragment contributeWhyFragment();

    /**
     * All 28 return types are distinct. Listing a type twice would give a duplicate map key, which
     * Dagger rejects at compile time.
     */
    @ContributesAndroidInjector(modules = SbsModule.class)
    abstract MethodPickerFragment contributeSbsScreenFragment();
}
