/*
 * Shows a formula in a MathRendererView with retake, edit and go buttons. newInstance puts the
 * LaTeX and uploaded-image URL in the arguments, onCreate reads them with the host's navigation
 * count, and onCreateView loads the formula and wires the buttons. The renderer reports edits
 * through onFormulaChanged, which go and edit then use; go starts an approaches request held in
 * disposables until onStop clears it.
 */
package app.math.formula.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.CameraHostFragment;
import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesCallback;
import com.pelnenix.math.features.approaches.ApproachesErrorHandler;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.ocr.screens.camera.CameraAnalytics;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;
import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.renderer.RendererAnalytics;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class FormulaPreviewFragment extends BaseFragment implements FormulaPreviewActions, MathRendererView.RendererCallback {

    /**
     * Public key; onCreate reads it back, as it does the "ARG_LATEX" literal written in
     * newInstance, so both spellings must match.
     */
    public static final String UPLOADED_IMAGE_URL_ARG = "ARG_UPLOADED_IMAGE_URL";

    private String latex;
    /**
     * Set only by onFormulaChanged, so it stays null until the renderer reports a formula; go and
     * edit both use this, not latex.
     */
    private String editedLatex;
    private String uploadedImageUrl;
    /**
     * Snapshot of the host's count taken in onCreate; retake increments the host's count but this
     * copy is not refreshed.
     */
    private int navigationCount;
    private CameraHostFragment host;

    private MathRendererView renderer;
    private CompositeDisposable disposables;
    private ErrorHandler errorHandler;

    @Inject
    CameraAnalytics analytics;
    @Inject
    ApproachesAnalytics approachesTracker;
    @Inject
    RendererAnalytics rendererTracker;
    @Inject
    ApproachesPresenter solver;

    @Override
    protected boolean shouldInject() {
        return true;
    }

    @Override
    public void onFormulaChanged(@NotNull String formula) {
        editedLatex = formula;
    }

    public static FormulaPreviewFragment newInstance(String latex, String uploadedImageUrl) {
        Bundle args = new Bundle();
        args.putString("ARG_LATEX", latex);
        args.putString(UPLOADED_IMAGE_URL_ARG, uploadedImageUrl);

        FormulaPreviewFragment fragment = new FormulaPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEditClicked() {
        Logger.i();

        analytics.trackFormulaPreviewEdit(navigationCount, uploadedImageUrl);

        // Requires the parent to be a ParentFragment; onCreate casts the same parent to
        // CameraHostFragment.
        ParentFragment parent = (ParentFragment) getParentFragment();
        parent.showKeypadTab(editedLatex);
    }

    @Override
    public void onRetakeClicked() {
        Logger.i();

        analytics.trackFormulaPreviewRetake(uploadedImageUrl);

        if (host != null) {
            host.incrementNavigationCount();
        }
        replaceChild(CameraFragment.newInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onGoClicked adds to it; onStop clears rather than disposes it, so it
        // stays usable after the screen starts again.
        disposables = new CompositeDisposable();
        // approachesTracker here and analytics below are injected fields, so injection must finish
        // before this body runs.
        errorHandler = new ApproachesErrorHandler(getContext(), this, approachesTracker);
        Bundle args = getArguments();

        if (args != null) {
            latex = args.getString("ARG_LATEX");
            uploadedImageUrl = args.getString(UPLOADED_IMAGE_URL_ARG);
        }

        host = (CameraHostFragment) getParentFragment();
        if (host != null) {
            navigationCount = host.getNavigationCount();
        }

        analytics.trackFormulaPreviewView(uploadedImageUrl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_preview, null);

        renderer = rootView.findViewById(R.id.mathRendererView);

        // Without a LaTeX argument there is no formula to show, so the screen asks to be popped.
        if (latex == null) {
            popChild();
        }

        renderer.setCallback(this);
        // The renderer input format follows the remote config flag
        ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
        // A missing config counts as disabled; the same latex string is passed under either format
        // name.
        String format = configData != null && configData.getLatexArrayEnabled() ? "json" : "latex";
        renderer.loadFormula(latex, format);
        rootView.findViewById(R.id.retake_btn).setOnClickListener(v -> onRetakeClicked());
        rootView.findViewById(R.id.edit_tv).setOnClickListener(v -> onEditClicked());
        rootView.findViewById(R.id.go_btn).setOnClickListener(v -> onGoClicked());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the callback set in onCreateView so renderer events stop reaching this
        // fragment.
        renderer.clearCallback();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (disposables != null) {
            disposables.clear();
        }
        solver.unsubscribe();
        super.onStop();
    }

    /**
     * This and the other renderer callbacks below only forward their payloads to rendererTracker.
     */
    @Override
    public void onError(@Nullable Map<String, String> extraData) {
        rendererTracker.trackError(extraData);
    }

    @Override
    public void onFormulaLoaded(@Nullable Map<String, String> extraData) {
        rendererTracker.trackFormulaLoaded(extraData);
    }

    @Override
    public void onGoClicked() {
        Logger.i();

        analytics.trackFormulaPreviewGo(navigationCount, uploadedImageUrl);

        // TextUtils.isEmpty covers null and "": with no reported formula only the tap is tracked
        // and no request starts.
        if (!TextUtils.isEmpty(editedLatex)) {
            // Added to disposables so onStop clears the request; the callback receives TAB_CAMERA
            // as its tab.
            disposables.add(solver.fetchApproaches(editedLatex, null, new ApproachesCallback(this, errorHandler, HomeTabsController.HomeTab.TAB_CAMERA, solver)));
            approachesTracker.trackCameraGo(editedLatex);
        }
    }

    @Override
    public void onAnalyticsEvent(String event) {
        rendererTracker.trackAnalyticsEvent(event);
    }

    @Override
    public void onUnhandledEvent(@Nullable Map<String, String> extraData) {
        rendererTracker.trackUnhandledEvent(extraData);
    }
}
