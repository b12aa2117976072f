/*
 * Shows one Why explanation in a bottom sheet: the rule id and engine version arrive as arguments,
 * the text is fetched from WhyExplanationRepository, rendered with clickable definition links, and
 * the sheet is expanded. Android's lifecycle sets the order: onAttach injects the repository and
 * analytics, onCreate makes the disposable container, onCreateDialog builds the view and
 * bottom-sheet behaviour, and onStart reads the arguments and starts the load that onStop cancels.
 * Link taps, the read-more link and the Got it button each open a definition or close the dialog
 * and report an event through WhyAnalytics.
 */
package com.pelnenix.math.features.why;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.DefaultErrorConsumer;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.why.model.ContentResponse;
import com.pelnenix.sdk.log.Logger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import dagger.android.support.AndroidSupportInjection;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Bottom dialog which shows the Why explanation
 */
public class WhyDialogFragment extends BottomSheetDialogFragment {

  public static final String TAG = WhyDialogFragment.class.getName();
  /**
   * Bundle key for the rule id; newInstance writes it and readArguments reads it, as both do with
   * the literal key for the engine version.
   */
  public static final String ARG_RULE_ID_KEY = "ARG_RULE_ID";
  @Inject
  WhyExplanationRepository repository;
  @Inject
  WhyAnalytics analytics;
  /**
   * Why explanation view
   */
  private TextView explanationView;
  /**
   * "Read more about..." link
   */
  private TextView readMoreLink;

  /**
   * Engine major version from the arguments, forwarded to the repository fetch and to the
   * definitions screen.
   */
  private String mathEngineMajorVersion;
  /**
   * "Got it" button
   */
  private View gotItButton;
  /**
   * Holds the fetch subscription; created in onCreate and cleared in onStop so a late response is
   * dropped, and clear rather than dispose keeps it usable after the next onStart.
   */
  private CompositeDisposable disposables;
  /**
   * Content view
   */
  private View contentView;
  /**
   * Bottom sheet behaviour
   */
  private BottomSheetBehavior<View> bottomSheetBehavior;

  /**
   * Creating the dialog this way makes getArguments() non-null when readArguments runs; a null or
   * empty rule id means nothing is loaded.
   */
  public static WhyDialogFragment newInstance(final String ruleId, final String mathEngineMajorVersion) {
    final Bundle args = new Bundle();
    args.putString(ARG_RULE_ID_KEY, ruleId);
    args.putString("EXTRA_MATH_ENGINE_MAJOR_VERSION", mathEngineMajorVersion);
    WhyDialogFragment fragment = new WhyDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Fills the read-more link with the formatted title; a tap opens that definition, which also
   * dismisses the dialog, and then logs the tap.
   */
  private void bindReadMore(final String definitionTitle, final String definitionId) {
    final Resources resources = getResources();
    final String readMoreText = String.format(resources.getString(R.string.whydialog_read_more_format), definitionTitle);
    readMoreLink.setOnClickListener((v) -> {
      openDefinitions(definitionId);
      analytics.trackReadMoreTap();
    });
    setAnimatedText(readMoreLink, readMoreText);
  }

  /**
   * Converts [text](target) links into clickable spans whose tap opens the definition named by
   * target and logs it; e.g. "Use [slope](def1)" shows "Use slope", and a tap on slope opens def1.
   */
  private void showExplanationText(String why) {
    Spanned html = WhyTextHelper.parseMarkdownLinks(why);
    final Spanned spanned = WhyTextHelper.attachLinkListener(html, (linkText) -> {
      openDefinitionFromLink(linkText);
      analytics.trackLinkTap(linkText);
    });
    setAnimatedText(explanationView, spanned);
  }

  private void openDefinitions(final String definitionId) {
    Logger.i("startDefinitionsActivity mathEngineMajorVersion=" + mathEngineMajorVersion);
    DefinitionsActivity.startForDefinition(getActivity(), definitionId,
                                           mathEngineMajorVersion);
    // Closes the dialog after launching the definitions screen, for both the read-more link and
    // links in the text.
    dismiss();
  }

  /**
   * Runs on every onStart, so a dialog that is stopped and started again fetches the rule again
   * and logs another view.
   */
  private void readArguments() {
    final String ruleId = getArguments().getString(ARG_RULE_ID_KEY);
    mathEngineMajorVersion = getArguments().getString("EXTRA_MATH_ENGINE_MAJOR_VERSION");
    if (!TextUtils.isEmpty(ruleId)) {
      loadRule(ruleId);
    }
  }

  public void openDefinitionFromLink(final String linkValue) {
    Logger.i();
    openDefinitions(linkValue);
  }

  /**
   * Requests a one-element id list for the stored engine version and handles the result on the
   * main thread; an empty result only logs a warning and leaves the sheet without text, while an
   * error goes to DefaultErrorConsumer and is then logged and the dialog dismissed. The parent
   * fragment is cast to ErrorView, so any parent must implement it.
   */
  public void loadRule(final String ruleId) {
    disposables.add(repository.fetchExplanationsForVersion(Arrays.asList(ruleId), mathEngineMajorVersion)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(new DefaultErrorConsumer(getContext(), (ErrorView) getParentFragment(), analytics))
            .subscribe(whyExplanations -> {
                       if (!whyExplanations.isEmpty()) {
                         showExplanation(whyExplanations.get(0));
                       } else {
                         Logger.w("showRule: whyExplanations.isEmpty()");
                       }
                     }, throwable -> {
                       Logger.w(throwable);
                       dismiss();
                     }));
    // The view event is logged as soon as the request starts, so it is counted even when loading
    // fails.
    analytics.trackView();
  }

  @SuppressLint("InflateParams")
  protected void createContentView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    contentView = inflater.inflate(R.layout.whydialog_content_view, null);

    explanationView = contentView.findViewById(R.id.explanationTextView);
    // LinkMovementMethod makes the ClickableSpans in the explanation respond to taps.
    explanationView.setMovementMethod(LinkMovementMethod.getInstance());

    readMoreLink = contentView.findViewById(R.id.readMoreLink);
    gotItButton = contentView.findViewById(R.id.gotItButton);
    // Dismisses first, then logs a close with the Got it label.
    gotItButton.setOnClickListener((view) -> {
      dismiss();
      analytics.trackClose(WhyAnalytics.CloseAction.GotItPress);
    });
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  /**
   * Runs when the user cancels the dialog, such as with back or a tap outside, and logs a native
   * close.
   */
  @Override
  public void onCancel(final DialogInterface dialog) {
    super.onCancel(dialog);
    analytics.trackClose(WhyAnalytics.CloseAction.NativeClose);
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    disposables = new CompositeDisposable();
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    createContentView();
    // The content view must exist before setContentView, and setupBottomSheet must come after it
    // because only then does the view have the sheet container as its parent.
    final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
    dialog.setContentView(contentView);
    setupBottomSheet(contentView);

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    readArguments();
  }

  @Override
  public void onStop() {
    if (disposables != null && !disposables.isDisposed()) {
      disposables.clear();
    }
    super.onStop();
  }

  private void setupBottomSheet(final View contentView) {
    final View bottomSheet = (View) contentView.getParent();
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    // With skipCollapsed, dragging down goes from expanded straight to hidden instead of stopping
    // at the peek height.
    bottomSheetBehavior.setSkipCollapsed(true);

    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        switch (newState) {
          // A hidden sheet dismisses the fragment and logs a native close; the other states need
          // no action.
          case BottomSheetBehavior.STATE_HIDDEN:
            WhyDialogFragment.this.dismiss();
            analytics.trackClose(WhyAnalytics.CloseAction.NativeClose);
            break;
          case BottomSheetBehavior.STATE_COLLAPSED:
            break;
          case BottomSheetBehavior.STATE_EXPANDED:
            break;
          case BottomSheetBehavior.STATE_DRAGGING:
            break;
          case BottomSheetBehavior.STATE_SETTLING:
            break;
          default:
            break;
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      }
    });
  }

  /**
   * Reads the why, refDefinitionTitle and definitionId attributes; bottomSheetBehavior is set in
   * onCreateDialog, before onStart starts the load, so it is ready when a result arrives.
   */
  public void showExplanation(final ContentResponse.ContentItem explanation) {
    final String why = explanation.getAttributeValue("why");
    showExplanationText(why);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    final String definitionTitle = explanation.getAttributeValue("refDefinitionTitle");
    final String definitionId = explanation.getAttributeValue("definitionId");
    bindReadMore(definitionTitle, definitionId);
  }

  /**
   * Animates the view's height from its current value to the height the new text needs at the
   * current width, e.g. from 0 to 240 px, then restores WRAP_CONTENT so later changes are not
   * pinned to the animated height.
   */
  private void setAnimatedText(final TextView textView, final CharSequence text) {
    // From current height
    final int heightFrom = textView.getHeight();

    textView.setText(text);
    textView.measure(View.MeasureSpec.makeMeasureSpec(textView.getWidth(), View.MeasureSpec.EXACTLY), ViewGroup.LayoutParams.WRAP_CONTENT);
    // to wrap content height
    final int heightTo = textView.getMeasuredHeight();

    ValueAnimator slideAnimator = ValueAnimator.ofInt(heightFrom, heightTo);
    slideAnimator.addUpdateListener(animation -> {
      // height value
      int value = (Integer) animation.getAnimatedValue();
      // Change TextView height
      ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
      layoutParams.height = value;
      textView.setLayoutParams(layoutParams);
    });
    slideAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Set to wrap content
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
      }
    });
    slideAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    slideAnimator.start();
  }
}
