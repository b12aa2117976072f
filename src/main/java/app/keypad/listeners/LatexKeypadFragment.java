/*
 * Runs the latex formula keypad screen. Key taps reach this fragment through the keypad and
 * renderer callbacks, and each one is forwarded to the renderer view. The renderer reports the
 * edited formula through onFormulaChanged. The current formula is kept in the latex field and
 * pushed into a subject whose subscriber enables or dims the Go button, and pressing Go requests
 * solution approaches for the formula. The formula survives recreation through the saved state or
 * the ARG_LATEX argument. Analytics events are sent only when the matching kill switch flag is on.
 */
package app.keypad.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentManager;

import com.pelnenix.config.AnalyticsKillSwitch;
import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesCallback;
import com.pelnenix.math.features.approaches.ApproachesErrorHandler;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.math.features.keypad.lib.MathKeypadView;
import com.pelnenix.math.features.keypad.lib.sub_keypads.BaseKeypadFragment;
import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.renderer.RenderRequest;
import com.pelnenix.math.features.renderer.RendererAnalytics;
import com.pelnenix.sdk.log.Logger;

import app.analytics.ConfigRegistry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Latex Keypad UI Fragment
 */
public class LatexKeypadFragment extends BaseFragment implements MathRendererView.RendererCallback, KeypadListener {

    /**
     * Bundle key for the formula, used both in fragment arguments and in saved state.
     */
    private static final String ARG_LATEX = "ARG_LATEX";

    /**
     * Carries each formula change to observeLatex. A PublishSubject gives nothing to subscribers
     * that join after an emission, so the subscription must exist before restoreLatex first emits.
     */
    private Subject<String> latexSubject = PublishSubject.create();
    private AnalyticsKillSwitch killSwitch;
    /**
     * Keypad name sent with each key tap; onFragmentInput replaces it on every keypad switch.
     */
    private String keypadName = "Main";
    @Inject
    ApproachesPresenter approachSolver;

    @Inject
    KeypadAnalytics keypadAnalytics;

    @Inject
    RendererAnalytics rendererAnalytics;

    @Inject
    ApproachesAnalytics approachTracker;

    private Button goButton;
    private String latex;
    private TextView titleView;
    private CompositeDisposable disposables;
    private Disposable renderSubscription;

    private MathRendererView rendererView;
    private ErrorHandler errorHandler;

    public static LatexKeypadFragment newInstance(Bundle args) {
        // Copies the caller's bundle entries into a new bundle, so later changes by the caller do
        // not reach this fragment; null becomes an empty bundle.
        Bundle setArgs = args == null ? new Bundle() : new Bundle(args);
        LatexKeypadFragment latexKeypadFrag = new LatexKeypadFragment();
        setArgs.getString(ARG_LATEX, "");
        latexKeypadFrag.setArguments(setArgs);
        return latexKeypadFrag;
    }

    /**
     * Builds the argument bundle that onCreateView and restoreLatex read the formula from.
     */
    public static Bundle createArguments(String latex) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LATEX, latex);

        return bundle;
    }

    /**
     * For example "x+1" gives true, while null and "" both give false.
     */
    public static boolean hasLatex(String latex) {
        return !TextUtils.isEmpty(latex);
    }

    @NonNull
    private Disposable observeLatex() {
        // only react when the formula switches between empty and non-empty
        return latexSubject
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged((BiPredicate<String, String>) (x, y) -> x.equals(y) || x.length() > 0 && y.length() > 0)
                .subscribe((Consumer<String>) formula -> {
                    // The emitted value is ignored: the button state is read from the latex field,
                    // which is always set before each emission.
                    updateGoButton();
                });
    }

    private void updateGoButton() {
        // With no formula, the button drops to a quarter of full opacity and is disabled; any
        // formula restores full opacity and enables it.
        if (!hasLatex(latex)) {
            goButton.setAlpha(0.25f);
            goButton.setEnabled(false);
        } else {
            goButton.setEnabled(true);
            goButton.setAlpha(1f);
        }
    }

    @Override
    protected boolean shouldInject() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the approach requests started by Go; created here and cleared in onStop.
        disposables = new CompositeDisposable();
        // The kill switch is read once per creation, so later config changes reach this fragment
        // only when it is created again.
        killSwitch = ((ConfigData) ConfigRegistry.getConfigData()).getAnalyticsKillSwitch();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The Go click handler reads errorHandler when a click happens, so it must be set
        // before any click can arrive.
        errorHandler = new ApproachesErrorHandler(getContext(), this, approachTracker);
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_keypad, container, false);

        setupViews(root);

        // Subscribed before restoreLatex below emits the first formula, so that emission is not
        // lost.
        renderSubscription = observeLatex();

        MathKeypadView keypadView = root.findViewById(R.id.mathKeypadView);
        rendererView = root.findViewById(R.id.mathRendererView);
        // The renderer reports formula edits, errors and analytics events through this fragment's
        // callback methods.
        rendererView.setCallback(this);

        goButton = root.findViewById(R.id.goBtn);
        goButton.setOnClickListener(v -> {
            // A click does nothing while there is no formula, even if the button was left enabled.
            if (!TextUtils.isEmpty(latex)) {
                // The request is added to disposables so onStop can cancel it; the callback is
                // tagged with the keypad tab.
                disposables.add(approachSolver.fetchApproaches(latex, null,
                        new ApproachesCallback(this, errorHandler, HomeTabsController.HomeTab.TAB_KEYPAD, approachSolver)));
                approachTracker.trackKeypadGo(latex);
                updateGoButton();
            }
        });

        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            // Registers this fragment as the keypad view's listener, together with the activity's
            // fragment manager.
            keypadView.attachCallback(fm, this);
        }

        // Prefer the saved state, then the fragment arguments
        Bundle initialBundle = savedInstanceState != null && savedInstanceState.containsKey(ARG_LATEX) ?
                savedInstanceState : getArguments() != null && getArguments().containsKey(ARG_LATEX) ?
                getArguments() : null;

        // Set initial Fragment state
        restoreLatex(initialBundle);

        return root;
    }

    public void restoreLatex(@Nullable Bundle bundle) {
        // A null bundle or a missing key gives an empty formula, which leaves Go disabled.
        setLatex(bundle != null ? bundle.getString(ARG_LATEX, "") : "");
        // Uses rendererView and goButton, so it must run only after onCreateView has set them, as
        // KeypadHostFragment does when it resets an existing child.
        latexSubject.onNext(latex);
        rendererView.loadFormula(latex, "latex");
        updateGoButton();
    }

    private void setupViews(ViewGroup root) {
    }

    @Override
    public void onDestroy() {
        // renderSubscription is set only once a view has been created.
        if (renderSubscription != null) {
            renderSubscription.dispose();
        }

        rendererView.clearCallback();

        super.onDestroy();
    }


    @Override
    public void onFormulaChanged(@NonNull String formula) {
        Logger.i();
        setLatex(formula);
        latexSubject.onNext(formula);
    }

    @VisibleForTesting
    public void setLatex(String latex) {
        this.latex = latex;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the same key as the arguments, so onCreateView can read either source the
        // same way.
        outState.putString(ARG_LATEX, latex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (disposables != null) {
            // clear() cancels pending approach requests but keeps the container usable, so Go
            // works again after the fragment restarts.
            disposables.clear();
        }
        // Also stops any request the presenter is still tracking itself.
        approachSolver.unsubscribe();
        super.onStop();
    }

    @Override
    public void onError(@Nullable Map<String, String> error) {
        rendererAnalytics.trackError(error);
    }

    @Override
    public void onAnalyticsEvent(String event) {
        rendererAnalytics.trackAnalyticsEvent(event);
    }

    @Override
    public void onRendererHidden(@NonNull RenderRequest renderRequest) {
        // The tap is sent with the current keypad name and the request's name; the command runs on
        // the renderer whether or not the tap is tracked.
        if (killSwitch.getKeyTap()) {
            keypadAnalytics.trackTap(keypadName, renderRequest.getName());
        }
        rendererView.executeCommand(renderRequest);
    }

    @Override
    public void onFormulaLoaded(@Nullable Map<String, String> event) {
        rendererAnalytics.trackFormulaLoaded(event);
    }

    @Override
    public void onUnhandledEvent(@Nullable Map<String, String> unhandled) {
        rendererAnalytics.trackUnhandledEvent(unhandled);
    }

    @Override
    public void onFragmentInput(@NotNull BaseKeypadFragment currentFragment, @NotNull String prev, @NotNull String curr) {
        keypadName = curr;
        // A null flag counts as off.
        if (killSwitch.getKeypadSwitchTap() != null && killSwitch.getKeypadSwitchTap()) {
            keypadAnalytics.trackKeypadSwitch(prev, curr);
        }
    }

    @Override
    public void onRendererShown(@NotNull RenderRequest renderRequest) {
        // Tracked as a delete, sent with the formula held before the command runs.
        if (killSwitch.getDeleteTap()) {
            keypadAnalytics.trackDelete(latex);
        }
        rendererView.executeCommand(renderRequest);
    }

    @Override
    public void onRendererResized(@NotNull RenderRequest renderRequest, int rows, int columns) {
        // With rows 2 and columns 3, analytics receives "2" and "3" before the command runs.
        if (killSwitch.getMatrixTap()) {
            // The matrix's rows and columns go to analytics as decimal strings.
            keypadAnalytics.trackMatrixTap(String.valueOf(rows), String.valueOf(columns));

        }
        rendererView.executeCommand(renderRequest);
    }
}
