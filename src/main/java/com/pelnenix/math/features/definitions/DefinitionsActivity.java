/*
 * Shows one math definition, launched with a definition id, a rule id or both, plus a math engine
 * version. It fetches the content through the explanation repository, puts the title in the
 * toolbar and renders the description as LaTeX. onCreate must set the layout and create the
 * subscription container before setupToolbar and loadFromIntent run. Links tapped inside the
 * rendered LaTeX open another instance of this screen with the same engine version, and pending
 * fetches are cleared in onDestroy.
 */
package com.pelnenix.math.features.definitions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.analytics.ConfigManager;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexViewListener;
import com.pelnenix.latexview.RendererType;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.math.features.why.model.ContentResponse;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.PelnenixToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import dagger.android.AndroidInjection;

import java.util.Arrays;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class DefinitionsActivity extends BaseActivity {

    private static final String EXTRA_DEFINITION_NAME = "EXTRA_DEFINITION_NAME";
    private static final String EXTRA_MATH_ENGINE_MAJOR_VERSION = "EXTRA_MATH_ENGINE_MAJOR_VERSION";
    private static final String EXTRA_RULE_ID = "EXTRA_RULE_ID";
    @Inject
    ConfigManager mathSettings;
    @Inject
    WhyExplanationRepository definitionService;
    @Inject
    DefinitionAnalytics analytics;
    @Inject
    LatexAnalyticsReporter latexErrorReporter;

    /**
     * Holds the fetch subscriptions from loadFromIntent and loadDefinition so onDestroy can drop
     * them; it is null until onCreate.
     */
    private CompositeDisposable disposables;
    /**
     * Set in setupToolbar and read by loadDefinition's success callback, so setupToolbar has to
     * run first.
     */
    private PelnenixToolbar toolbar;

    /**
     * No rule id is put in the intent, so loadFromIntent takes only the definition path for this
     * launch.
     */
    public static void startForDefinition(final Context context, final String definitionId, final String mathEngineMajorVersion) {
        final Intent intent = new Intent(context, DefinitionsActivity.class);
        intent.putExtra(EXTRA_DEFINITION_NAME, definitionId);
        intent.putExtra(EXTRA_MATH_ENGINE_MAJOR_VERSION, mathEngineMajorVersion);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from a rule id. The definition id is looked up from the rule once the
     * screen starts, in loadFromIntent.
     */
    public static void startForRule(final Context context, final String referenceId, final String mathEngineMajorVersion) {
        final Intent launchIntent = new Intent(context, DefinitionsActivity.class);
        launchIntent.putExtra(EXTRA_MATH_ENGINE_MAJOR_VERSION, mathEngineMajorVersion);
        launchIntent.putExtra(EXTRA_RULE_ID, referenceId);
        context.startActivity(launchIntent);
    }

    /**
     * Calculate number of DP units given pixels
     */
    private int pixelsToDp(final int pixel) {
        // Divides by the system density and rounds, e.g. 1080 px at density 2.625 gives 411.43,
        // which rounds to 411 dp.
        return Math.round(pixel / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Rewrites the description with regex replacements before it reaches the renderer: newlines
     * become <br>, each backslash is doubled, "$$" collapses to "$", apostrophes are dropped,
     * every "](" gets a fixed action-URL prefix inserted after it, and "&" becomes a space. For
     * example "$$\frac{a}{b}$$" followed by a newline becomes "$\\frac{a}{b}$<br>".
     */
    private static String formatLatex(String latex) {
        //Note the order is important
        return latex
            .replaceAll("\n", "<br>")
            .replaceAll("\\\\", "\\\\\\\\")
            .replaceAll("\\$\\$", "\\$")
            .replaceAll("'", "")
            .replaceAll("]\\(", "](http://view-actions.example?action=")
            .replaceAll("&", " ");
    }

    private void renderLatex(final String latex) {
        FrameLayout latexViewParent = findViewById(R.id.latexViewLayout);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int dpiWidth = pixelsToDp(size.x);
        String latexText = formatLatex(latex);


        LatexView latexView = new LatexView(this, RendererType.WEBVIEW_KATEX, latexText, dpiWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getInteger(R.integer.definitions_margin);
        params.setMargins(margin, margin, margin, margin);
        latexView.setLayoutParams(params);
        //set listener
        latexView.setLatexViewListener(new LatexViewListener() {
            @Override
            public void onLatexViewRendered(LatexView latexView) {
                // A LaTeX error does not stop the view from being added below. The error is logged
                // and, if a reporter was injected, reported along with the source text.
                if (latexView.getState() == LatexView.State.LATEX_ERROR) {
                    Logger.e("LatexViewRenderError " + latexView.getError().getMessage());
                    LatexAnalyticsReporter reporter = latexErrorReporter;
                    if (reporter != null) {
                        reporter.reportDefinitionError(latexView.getError(), latexView.getLatex());
                    }
                }
                //once rendering has finished add to layout
                latexViewParent.addView(latexView);
            }

            @Override
            public void onLatexViewLoaded(LatexView latexView) {

            }

            @Override
            public void onLatexViewAction(LatexView latexView, String action) {
                // The action string from a tapped link is used directly as a definition id,
                // opening a new screen on top of this one with the current engine version.
                Logger.d("onLatexViewClick action " + action);
                startForDefinition(DefinitionsActivity.this, action,
                                   getIntent().getStringExtra(EXTRA_MATH_ENGINE_MAJOR_VERSION));
            }

            @Override
            public void onLatexViewAssetLoaded(@NotNull String descriptionId) {
                Logger.d("onLatexViewClick descriptionId " + descriptionId);
                startForDefinition(DefinitionsActivity.this, descriptionId, getIntent().getStringExtra(EXTRA_MATH_ENGINE_MAJOR_VERSION));
            }
        });


        // An exception thrown while starting the render is printed and swallowed, so it does not
        // propagate into the fetch callback that called renderLatex.
        try {
            latexView.loadAndRenderLatex();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both extras are checked independently, so an intent carrying both a definition id and a rule
     * id starts two loads, each with its own non-cancelable progress dialog.
     */
    protected void loadFromIntent() {
        final String definitionName = getIntent().getStringExtra(EXTRA_DEFINITION_NAME);
        String mathEngineMajorVersion = getIntent().getStringExtra(EXTRA_MATH_ENGINE_MAJOR_VERSION);

        Logger.i("DefinitionsActivity mathEngineMajorVersion=" + mathEngineMajorVersion);

        if (!TextUtils.isEmpty(definitionName)) {
            Dialog progressDialog = new ProgressDialogBuilder2(this).setCancelable(false).build();
            progressDialog.show();
            loadDefinition(definitionName, mathEngineMajorVersion, progressDialog);
        }

        String ruleId = getIntent().getStringExtra(EXTRA_RULE_ID);
        if (!TextUtils.isEmpty(ruleId)) {
            Dialog progressDialog = new ProgressDialogBuilder2(this).setCancelable(false).build();
            progressDialog.show();
            // The rule id is sent as a one-element list. Results are observed on the main thread
            // because the callback dismisses the dialog and starts the view-updating load.
            disposables.add(definitionService.fetchExplanationsForVersion(Arrays.asList(ruleId), mathEngineMajorVersion)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rules -> {
                        // Only the first returned rule is used, and its definitionId attribute is
                        // passed to loadDefinition with the same dialog. The dialog is dismissed
                        // as soon as that call returns, whether or not a rule came back, and
                        // loadDefinition dismisses it again when its own fetch ends. An empty
                        // result loads nothing and leaves the loading title in place.
                        if (!rules.isEmpty()) {
                            ContentResponse.ContentItem rule = rules.get(0);
                            String definitionName1 = rule.getAttributeValue("definitionId");
                            loadDefinition(definitionName1, mathEngineMajorVersion, progressDialog);
                        }
                        progressDialog.dismiss();
                    }, error -> {
                        Logger.e(error);
                        progressDialog.dismiss();
                    }));
        }
    }

    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The loading string stays as the title until loadDefinition receives a non-empty title.
        toolbar.setTitleWithGenericDesign(getString(R.string.loading));
        toolbar.getToolbar().setNavigationOnClickListener(v -> {
            Logger.i();
            finish();
        });
    }

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar looks up the toolbar. The disposables field
        // must exist before loadFromIntent adds subscriptions to it.
        setContentView(R.layout.activity_definitions);
        disposables = new CompositeDisposable();

        setupToolbar();
        loadFromIntent();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription, so no fetch callback touches the views of a destroyed
        // activity. Unlike dispose, it leaves the container usable.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Fetches the content for a definition id and uses only the first item. A non-empty title
     * replaces the toolbar title, and the description goes to renderLatex. The dialog is dismissed
     * in every outcome: success with content, success without it, or error.
     */
    private void loadDefinition(final String definitionName, String mathEngineMajorVersion, final Dialog progressDialog) {
        disposables.add(definitionService.fetchExplanationsForRule(definitionName, mathEngineMajorVersion)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(content -> {
                if (!content.isEmpty()) {
                    ContentResponse.ContentItem item = content.get(0);
                    String title = item.getAttributeValue("title");
                    String htmlText = item.getAttributeValue("description");

                    if (!TextUtils.isEmpty(title)) {
                        toolbar.setTitleWithGenericDesign(title);
                    }

                    renderLatex(htmlText);
                }
                progressDialog.dismiss();
            }, error -> {
                Logger.e(error);
                progressDialog.dismiss();
            }));
    }
}
