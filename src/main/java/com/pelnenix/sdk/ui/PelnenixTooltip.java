/*
 * Builds and shows a tooltip next to an anchor view using the imported Tooltip library.
 * TooltipBuilder collects the settings. The constructor fills the missing ones from the anchor's
 * position on screen: it picks a side that keeps the tooltip away from nearby screen edges and,
 * without an explicit offset, sets a maximum width from the room beside the anchor. It then maps
 * Android Gravity to the library's gravity and creates the tooltip view. show and dismiss delegate
 * to that view, and the library callback forwards the shown and hidden events to the current
 * TooltipListener.
 */
package com.pelnenix.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.build.R;
import com.pelnenix.sdk.log.Logger;

import it.sephiroth.android.library.tooltip.Tooltip;

@Deprecated
public class PelnenixTooltip {

    public interface TooltipListener {
        void onShown(PelnenixTooltip tooltip);
        void onHidden(PelnenixTooltip tooltip);
    }

    /**
     * Created once in the constructor; show and dismiss act on it.
     */
    private Tooltip.TooltipView tooltip;
    private TooltipListener listener;

    public void show() {
        this.tooltip.show();
    }

    private PelnenixTooltip(final TooltipBuilder builder) {
        final View anchor = builder.anchor;
        this.listener = builder.listener;

        // Writes the computed gravity back into the builder, so building again from the same
        // builder keeps that gravity and does not recompute it.
        if (builder.gravity == 0) {
            builder.setGravity(computeGravityForView(anchor));
        }

        Tooltip.Gravity viewPosition = toTooltipPosition(builder.gravity);

        // Library settings include the maximum width from offsetX or computeXOffset and, when no
        // color was set, the default background. The listener field is read when the callback
        // fires, so a listener set later with setListener still receives the events.
        final Tooltip.Builder tooltipBuilder = new Tooltip.Builder(101)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true), -1L)
                .withArrow(false).withOverlay(true).activateDelay(300L)
                .withStyleId(R.style.TooltipLayout)
                .typeface(Typeface.create(ResourcesCompat.getFont(anchor.getContext(), R.font.roboto_medium), Typeface.NORMAL))
                .anchor(anchor, viewPosition)
                .text(builder.text)
                .maxWidth(builder.offsetX != TooltipBuilder.UNSET ? builder.offsetX : computeXOffset(anchor, builder.gravity))
                .closeOnClick(builder.clickToHide)
                .backgroundColor(builder.backgroundColor != TooltipBuilder.UNSET ? builder.backgroundColor : ContextCompat.getColor(anchor.getContext(), R.color.blue_5f90c5))
                .textColor(builder.textColor)
                .timeout(builder.timeout)
                .withCallback(new Tooltip.Callback() {
                    @Override
                    public void onTooltipClose(Tooltip.TooltipView tooltip, boolean byUser, boolean fromUser) {
                    }

                    @Override
                    public void onTooltipFailed(Tooltip.TooltipView tooltip) {
                        Logger.e("Not enought place to show tooltip.");
                    }

                    @Override
                    public void onTooltipShown(Tooltip.TooltipView tooltip) {
                        if (listener != null) {
                            listener.onShown(PelnenixTooltip.this);
                        }
                    }

                    @Override
                    public void onTooltipHidden(Tooltip.TooltipView tooltip) {
                        if (listener != null) {
                            listener.onHidden(PelnenixTooltip.this);
                        }
                    }
                });
        this.tooltip = Tooltip.make(anchor.getContext(), tooltipBuilder.build());
    }

    public void dismiss() {
        if (this.tooltip.isShown()) {
            this.tooltip.hide();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns null if the chain
     * ends first, for example at an application context.
     */
    private Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity)c;
            }
            c = ((ContextWrapper)c).getBaseContext();
        }

        return null;
    }

    /**
     * Returns the room beside the anchor on the chosen side. With a 1080 px wide screen and a 200
     * px view at x 100: END gives 1080 - 200 - 100 = 780, START gives 100. Other gravities, or no
     * activity, give -1.
     */
    private int computeXOffset(View p_view, int gravity) {
        Activity activity = findActivity(p_view.getContext());
        if (activity == null) {
            return -1;
        }

        int[] displaySize = getScreenSize(activity);

        int[] viewPosition = new int[2];
        p_view.getLocationOnScreen(viewPosition);
        int viewX = viewPosition[0];

        int viewWidth = p_view.getWidth();
        if (gravity == Gravity.END) {
            return displaySize[1] - viewWidth - viewX;
        } else if (gravity == Gravity.START) {
            return viewX;
        }

        return -1;
    }

    /**
     * The order is {height, width}: index 0 is height and index 1 is width, as its callers expect.
     */
    private int[] getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        return new int[] {displayHeight, displayWidth};
    }

    /**
     * Without an activity the screen size is unknown, so it falls back to TOP.
     */
    private int computeGravityForView(View p_view) {
        Activity activity = findActivity(p_view.getContext());
        if (activity == null) {
            return Gravity.TOP;
        }

        int[] displaySize = getScreenSize(activity);
        int displayHeight = displaySize[0];
        int displayWidth = displaySize[1];

        int[] viewPosition = new int[2];
        p_view.getLocationOnScreen(viewPosition);
        int viewX = viewPosition[0];
        int viewY = viewPosition[1];

        int viewWidth = p_view.getWidth();
        int viewHeight = p_view.getHeight();
        return computeGravity(displayHeight, displayWidth, viewX, viewY, viewWidth, viewHeight);
    }

    /**
     * Example on a 1080x1920 screen: a 200 px wide view at x 50 gives 250/1080 ≈ 0.23, so it is
     * close to the left and the threshold drops to 0.25. A 100 px tall view at y 100 gives
     * 200/1920 ≈ 0.10, so it is also close to the top, and the result is BOTTOM.
     */
    private int computeGravity(int displayHeight, int displayWidth, int viewX, int viewY, int viewWidth, int viewHeight) {
        // within 33 percent of a side edge the vertical threshold drops from 50 to 25 percent
        boolean closeToLeft = (viewX + viewWidth) / (float) displayWidth < 0.33f;
        boolean closeToRight = (displayWidth - viewX) / (float) displayWidth < 0.33f;
        float distanceThreshold = (closeToLeft || closeToRight) ? 0.25f : 0.5f;
        boolean closeToTop = (viewY + viewHeight) / (float) displayHeight < distanceThreshold;
        boolean closeToBottom = (displayHeight - viewY) / (float) displayHeight < distanceThreshold;

        return gravityFromFlags(closeToTop, closeToBottom, closeToLeft, closeToRight);
    }

    /**
     * Priority runs top, bottom, left, right. A view near both the top and the left gets BOTTOM,
     * and only a view near no edge gets the plain TOP default.
     */
    private int gravityFromFlags(boolean closeToTop, boolean closeToBottom, boolean closeToLeft, boolean closeToRight) {
        if (closeToTop) {
            return Gravity.BOTTOM;
        }
        if (closeToBottom) {
            return Gravity.TOP;
        }
        if (closeToLeft) {
            return Gravity.END;
        }
        if (closeToRight) {
            return Gravity.START;
        }
        return Gravity.TOP;
    }

    /**
     * Matches only the relative START and END constants. Gravity.LEFT and Gravity.RIGHT are
     * different values, so they reach the default BOTTOM.
     */
    private Tooltip.Gravity toTooltipPosition(int gravity) {
        switch (gravity) {
            case Gravity.START:
                return Tooltip.Gravity.LEFT;
            case Gravity.END:
                return Tooltip.Gravity.RIGHT;
            case Gravity.TOP:
                return Tooltip.Gravity.TOP;
            case Gravity.BOTTOM:
                return Tooltip.Gravity.BOTTOM;
            default:
                return Tooltip.Gravity.BOTTOM;
        }
    }

    public void setListener(TooltipListener listener) {
        this.listener = listener;
    }

    /**
     * Needs an anchor before build, because the tooltip's context, position and default colors all
     * come from it.
     */
    public static class TooltipBuilder {

        /**
         * UNSET is -1, which is also the int value of opaque white.
         * setBackgroundColor(Color.WHITE) therefore counts as unset and gets the default color,
         * and setOffsetX(-1) makes build compute the width.
         */
        private static final int UNSET = -1;
        private View anchor;

        private String text;
        /**
         * 0 means "pick automatically from the anchor's position".
         */
        private int gravity = 0;
        private int timeout = UNSET;
        private int backgroundColor = UNSET;
        private int textColor = UNSET;
        private int offsetX = UNSET;
        private boolean clickToHide = true;
        private TooltipListener listener;
        private Context context;

        public TooltipBuilder(Context context) {
            this.context = context;
        }

        public PelnenixTooltip build() {
            return new PelnenixTooltip(this);
        }

        public TooltipBuilder setBackgroundColorRes(@ColorRes int colorRes) {
            return setBackgroundColor(ContextCompat.getColor(this.context, colorRes));
        }

        public TooltipBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public TooltipBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public TooltipBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public TooltipBuilder setText(@StringRes int stringRes) {
            return setText(context.getResources().getString(stringRes));
        }

        public TooltipBuilder setTextColor(int textColor){
            this.textColor = textColor;
            return this;
        }

        public TooltipBuilder setTextColorRes(@ColorRes int colorRes) {
            return setTextColor(ContextCompat.getColor(this.context, colorRes));
        }

        public TooltipBuilder setAnchor(View anchor){
            this.anchor = anchor;
            return this;
        }

        public TooltipBuilder setText(String text){
            this.text = text;
            return this;
        }

        public TooltipBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public TooltipBuilder setClickToHide(boolean clickToHide){
            this.clickToHide = clickToHide;
            return this;
        }

        public TooltipBuilder setListener(TooltipListener listener){
            this.listener = listener;
            return this;
        }
    }
}
