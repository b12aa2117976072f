/*
 * Shows a full-width banner with text and an optional icon in a PopupWindow near the top of a
 * view's window. create or BannerBuilder fills the inflated views. A show method then positions
 * the popup, slides the content down from above its own height, and, unless the duration is
 * DURATION_INDEFINITE, posts hideRunnable on a Handler to hide it later. hide and dismiss slide it
 * back up, or close it at once, and cancel any pending auto-hide. The popup is created on the
 * first show and reused, so dismiss and hide need a prior show.
 */
package com.pelnenix.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

import app.build.R;
/**
 * Simple banner to be shown on top of a view
 * with text and an optional icon
 */
public class Banner {

    /**
     * Inflated without a parent, so it has no layout params until the PopupWindow wraps it.
     */
    private final View bannerView;
    /**
     * Milliseconds, used for both the slide-in and the slide-out.
     */
    private final int animationDuration = 300;
    private PopupWindow popupWindow;
    /**
     * Bound to the looper of the thread that creates the banner, where the delayed hide then runs.
     */
    private final Handler handler = new Handler();

    private static int LINE_SPACING_DP = 5;

    public static final long DURATION_SHORT = 1000L;
    public static final long DURATION_MEDIUM = 3000L;
    public static final long DURATION_LONG = 5000L;
    public static final long DURATION_INDEFINITE = -1L;
    private long duration;
    private ImageView iconView;
    private TextView textView;
    /**
     * A single instance, so that removeCallbacks in cancelAutoHide can find and drop every pending
     * hide posted by scheduleHide.
     */
    private final Runnable hideRunnable = this::hide;
    private Object tag;
    private BannerDismissListener dismissListener;

    private Banner(Context context) {
        bannerView = LayoutInflater.from(context).inflate(R.layout.pelnenix_banner, null);
        iconView = bannerView.findViewById(R.id.banner_image_view);
        textView = bannerView.findViewById(R.id.banner_text_view);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            textView.setLineSpacing(dpToPx(LINE_SPACING_DP, context), 0);
        }
    }

    /**
     * Walks up the parents until it reaches the view with id android.R.id.content, or until the
     * next parent is not a View (the top of the window). It returns that last View. A view already
     * at the content root is returned unchanged.
     */
    private View findRootView(View parentView) {
        View rootView = parentView;
        while (rootView.getId() != android.R.id.content && rootView.getParent() != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof View) {
                rootView = (View) parent;
            } else {
                break;
            }
        }
        return rootView;
    }

    private void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    private void measureAndSlideIn() {
        // The popup has not laid the view out yet. Measuring at the exact screen width with an
        // unspecified height gives the real height of the wrapped text.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(bannerView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        bannerView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Starts one full height above its resting place, so a 120 px banner starts at -120 and
        // animates to 0.
        bannerView.setTranslationY(-bannerView.getMeasuredHeight());

        ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY", 0f);
        animator.setDuration(animationDuration);
        animator.start();
    }

    /**
     * Uses the laid-out height, so it slides fully out of sight before the popup is closed. The
     * popup closes only when the animation ends, so it still counts as showing for those 300 ms.
     */
    private void slideOutAndDismiss() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY", -bannerView.getHeight());
        animator.setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                popupWindow.dismiss();
            }
        });
        animator.start();
    }

    public static Banner create(Context context, String text, Drawable icon, int bgColor, long duration) {
        final Banner banner = new Banner(context);
        banner.setText(text);
        banner.setIcon(icon);
        banner.setBackgroundColor(bgColor);
        banner.setDuration(duration);
        return banner;
    }

    /**
     * The window-relative root gives the popup a window token, while parentView supplies the
     * vertical offset: the banner appears just below parentView.
     */
    public Banner showOn(final View parentView) {
        // show the popup on the content root view, the base of the view hierarchy
        View rootView = findRootView(parentView);
        return showBelowAnchor(rootView, parentView);
    }

    /**
     * Each show posts another delayed hide. With DURATION_INDEFINITE (-1), nothing is posted and
     * the banner stays until hide or dismiss is called.
     */
    private void scheduleHide(long duration) {
        if (duration != DURATION_INDEFINITE) {
            handler.postDelayed(hideRunnable, duration);
        }
    }

    public void hide() {
        dismiss(true);
    }

    /**
     * Defaults are a black background, no auto-hide and the error icon, which is loaded in the
     * constructor. setIcon(null) removes the icon.
     */
    public static class BannerBuilder {
        private final Context context;
        private int color = Color.BLACK;
        private Drawable icon;
        private long duration = DURATION_INDEFINITE;
        private String text;

        public BannerBuilder(Context context) {
            this.context = context;
            setIconRes(R.drawable.banner_error_icon);
        }

        public BannerBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public BannerBuilder setColorRes(@ColorRes int colorRes) {
            setColor(context.getResources().getColor(colorRes));
            return this;
        }

        public BannerBuilder setIconRes(@DrawableRes int iconRes) {
            setIcon(context.getResources().getDrawable(iconRes));
            return this;
        }

        public BannerBuilder setTextRes(@StringRes int textRes) {
            setText(context.getString(textRes));
            return this;
        }

        public BannerBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public BannerBuilder setColor(int bgColor) {
            this.color = bgColor;
            return this;
        }

        public BannerBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Banner build() {
            return create(context, text, icon, color, duration);
        }
    }

    public static Banner createWithResources(Context context, String text, @DrawableRes int iconRes, @ColorRes int bgColorRes, long duration) {
        final Banner banner = create(context, text, AppCompatResources.getDrawable(context, iconRes), context.getResources().getColor(bgColorRes), duration);
        return banner;
    }

    /**
     * Scales dp by the display metrics and truncates to whole pixels, so 5 at a density of 2.75
     * gives 13 (13.75 rounded down).
     */
    private static int dpToPx(float dp, Context ctx) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, ctx.getResources().getDisplayMetrics());
        return (int) px;
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setBackgroundColor(int color) {
        this.bannerView.setBackgroundColor(color);
    }

    /**
     * A null drawable collapses the icon (GONE), so the text takes its space.
     */
    public void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
        this.iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Banner anchorTo(View parentView) {
        // parentView is used directly as the root view; showOn(..) looks the root view up itself
        return showBelowAnchor(parentView, null);
    }

    /**
     * windowTokenView supplies the window and, without an anchor, the reference edge. With an
     * anchor at window y 200 and 56 px tall, the popup top is at y 256. Without one, it is the top
     * of windowTokenView.
     */
    public Banner showBelowAnchor(final View windowTokenView, final View anchor) {

        // the y offset should be relative to the anchor view if available
        // otherwise we use the top edge of the windowTokenView as ref
        int yOffset;

        int[] windowXY = new int[2];
        if (anchor != null) {
            //noinspection ConstantConditions
            anchor.getLocationInWindow(windowXY);
            yOffset = windowXY[1] + anchor.getHeight();
        } else {
            windowTokenView.getLocationInWindow(windowXY);
            yOffset = windowXY[1];
        }

        // The dismiss listener is attached once, when the popup is created. It therefore fires on
        // every close, whether animated, immediate or by the system.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(bannerView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(Banner.this);
                    }
                }
            });
        }
        // Translation is reset before showing, so a reused banner slides in again from above.
        measureAndSlideIn();
        popupWindow.showAtLocation(windowTokenView, Gravity.TOP, 0, yOffset);
        // The posted hide calls dismiss(true), which does nothing if the banner was already
        // closed.
        scheduleHide(duration);
        return this;
    }

    /**
     * Does nothing when the popup is not showing. When animate is true the popup stays open for
     * the 300 ms slide, and a second call in that time starts another slide.
     */
    public void dismiss(boolean animate) {
        if (popupWindow.isShowing()) {
            if (animate) {
                slideOutAndDismiss();
            } else {
                popupWindow.dismiss();
            }
            // Runs after either path, so a banner closed by hand is not hidden again by a hide
            // that was still pending.
            cancelAutoHide();
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }


    public interface BannerDismissListener {
        void onDismiss(Banner banner);
    }

    public void setOnDismissListener(BannerDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
