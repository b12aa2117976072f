/*
 * A FrameLayout that inflates a toolbar layout into itself and configures it from the
 * PelnenixToolbar XML attributes. init runs the steps in order: pick the layout (generic, or the
 * one set through setDefaultViewId), find the inner Toolbar, separator and shadow, optionally
 * install the Toolbar as the hosting AppCompatActivity's support action bar, then add a title or
 * custom content inside the Toolbar, and finally set the separator and shadow visibility. Title
 * and custom content use the same slot, so whichever is set later replaces the earlier one.
 */
package com.pelnenix.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.build.R;
import app.init.AppStartup;

/**
 * Toolbar wrapper that inflates its layout and sets title, custom content, separator and shadow
 * from the PelnenixToolbar XML attributes.
 */
public class PelnenixToolbar extends FrameLayout {

    /**
     * Looked up by id in the inflated layout, so any layout passed to setDefaultViewId needs the
     * same view ids.
     */
    private Toolbar toolbar;
    /**
     * Kept after init so the setup helpers can read the attributes; it is read only during
     * construction.
     */
    private TypedArray styledAttributes;
    private View separatorLine;
    private View dropShadow;

    /**
     * Static, so it changes the layout of every PelnenixToolbar created afterwards; 0 or less keeps
     * the generic layout.
     */
    private static int defaultViewId;

    /**
     * The one view added to the Toolbar by setCustomContent, removed before another is added.
     */
    private View customContent;

    public PelnenixToolbar(Context context) {
        super(context);
        init(null);
    }

    public PelnenixToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * The context constructor passes null attributes, so every attribute takes its default: action
     * bar set up, no title, no custom layout, separator shown, shadow hidden.
     */
    private void init(AttributeSet set) {
        Context context = getContext();

        int layoutId = R.layout.layout_generic_toolbar;
        if (defaultViewId > 0) {
            layoutId = defaultViewId;
        }

        inflate(getContext(), layoutId, this);

        styledAttributes = context.getTheme().obtainStyledAttributes(set, R.styleable.PelnenixToolbar, 0, 0);
        toolbar = (Toolbar) findViewById(R.id.pelnenix_generic_toolbar_element);
        separatorLine = findViewById(R.id.pelnenix_toolbar_separator_line);
        dropShadow = findViewById(R.id.pelnenix_generic_toolbar_dropshadow);
        // Must run before the title and custom content: setCustomContent reads
        // getSupportActionBar, which is only set here unless the activity set one itself.
        if (styledAttributes.getBoolean(R.styleable.PelnenixToolbar_setDefaultSettings, true)) {
            setupActionBar();
        }
        // The title runs first and the custom layout second, so when both attributes are given the
        // custom layout replaces the title.
        setupTitle();
        applyCustomLayout();
        setSeparatorVisible(styledAttributes.getBoolean(R.styleable.PelnenixToolbar_showSeparatorLine, true));
        setShadowVisible(styledAttributes.getBoolean(R.styleable.PelnenixToolbar_showLegacyShadow, false));
    }

    private void setupTitle() {
        String title = styledAttributes.getString(R.styleable.PelnenixToolbar_toolbarTitle);
        if (!TextUtils.isEmpty(title)) {
            setTitleWithGenericDesign(title);
        }

    }

    /**
     * Needs the context to resolve, through AppStartup.findActivity, to an AppCompatActivity. The
     * back button is only switched on here, never off.
     */
    private void setupActionBar() {
        AppCompatActivity activity = AppStartup.findActivity(getContext());
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        boolean hasBackbutton = styledAttributes.getBoolean(R.styleable.PelnenixToolbar_homeAsUpEnabled, false);
        if (hasBackbutton) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Turns off the action bar's own title so it does not show beside the added content. The
     * layout is inflated without a parent, so the Toolbar's default layout params apply.
     */
    private void setCustomContent(@LayoutRes int layoutId) {
        if (customContent != null) {
            toolbar.removeView(customContent);
            customContent = null;
        }

        AppCompatActivity activity = AppStartup.findActivity(getContext());
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customContent = inflater.inflate(layoutId, null);
        toolbar.addView(customContent);
    }

    /**
     * Affects only toolbars inflated after the call; existing ones keep their layout.
     */
    public static void setDefaultViewId(int defaultViewId) {
        PelnenixToolbar.defaultViewId = defaultViewId;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Replaces any custom content with the title layout. The TextView is found by id afterwards,
     * so the title layout must contain pelnenix_toolbar_generic_title.
     */
    public void setTitleWithGenericDesign(@NonNull String title) {
        setCustomContent(R.layout.layout_toolbar_generic_title);
        TextView textView = (TextView) findViewById(R.id.pelnenix_toolbar_generic_title);
        textView.setText(title);
    }

    private void setSeparatorVisible(boolean visible) {
        separatorLine.setVisibility(visible ? VISIBLE : GONE);
    }

    private void applyCustomLayout() {
        // -1 stands for "attribute absent". Any resolved resource id is larger, so it passes the
        // check.
        int layoutId = styledAttributes.getResourceId(R.styleable.PelnenixToolbar_customLayoutId, -1);
        if (layoutId > -1) {
            setCustomContent(layoutId);
        }
    }

    private void setShadowVisible(boolean visible) {
        dropShadow.setVisibility(visible ? VISIBLE: GONE);
    }

}
