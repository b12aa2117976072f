/*
 * Draws a keypad key whose style, icon, indicator and repeat behaviour come from the FormulaKeypad
 * entry for its view id, looked up once in the constructor. On ACTION_DOWN it shows an enlarged
 * copy of its icon in a PopupWindow above the key, and on release it hides the popup no sooner
 * than HIDE_DELAY_MS after showing it. The popup background is cached and cleared whenever the
 * size or style changes, so the next press rebuilds it. Height is always derived from the measured
 * width through aspectRatio.
 */
package com.pelnenix.math.features.keypad.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import app.core.math.R;
import com.pelnenix.math.ui.RepeatTouchListener;

@SuppressLint("RtlHardcoded")
public class KeyButton extends AppCompatImageView {
    /**
     * Width-to-height ratio used by onMeasure: a key 230 px wide becomes 200 px tall.
     */
    private static final float DEFAULT_ASPECT_RATIO = 1.15f;
    public static final long HIDE_DELAY_MS = 150;
    private static final float INDICATOR_SCALE = 1.3f;
    /**
     * Delays handed to RepeatTouchListener, only when a repeatable key gets a click listener.
     */
    private static final long LONG_PRESS_DELAY_MS = 200;
    private static final long REPEAT_INTERVAL_MS = 50;

    /**
     * Size of indicator
     */
    private float indicatorSize;
    /**
     * Is indicator enabled and should be shown on touch
     */
    private boolean indicatorEnabled;
    /**
     * Icon of the button, also shown in the indicator
     */
    private Drawable indicatorIcon;
    /**
     * Indicator background Drawable
     */
    private Drawable indicatorBackground;
    /**
     * Popup view for showing indicator
     */
    private PopupWindow indicatorPopup;
    /**
     * Time the indicator was last shown. Help to close indicator
     */
    private long lastShownAt;
    /**
     * Currently set styleId
     */
    @StyleRes
    private int styleId;

    /**
     * Replaced by the styleable value read in initFromAttributes when a config exists; otherwise
     * it stays at the default.
     */
    private float aspectRatio = DEFAULT_ASPECT_RATIO;
    private boolean repeatable;
    FormulaKeypad styles;

    public KeyButton(Context context) {
        this(context, null);
    }

    public KeyButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    private void initFromAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The config is keyed by getId(), which the View constructor has already read from the
        // layout attributes; with no config the key gets no style, no indicator, no repeat and the
        // default ratio.
        styles = FormulaKeypad.getInstance();
        KeyConfig config = styles.getButton(getId());
        if (config != null) {
            setKeyButtonStyleId(config.getStyleRes());
            indicatorIcon = AppCompatResources.getDrawable(context, config.getColor());
            setImageDrawable(indicatorIcon);
            setIndicatorEnabled(config.isEnabled());
            // Set here, inside the constructor, so any later setOnClickListener call already sees
            // the repeat flag.
            setRepeatable(config.isSelected());

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KeyButtonStyleable);
            aspectRatio = a.getFloat(0, DEFAULT_ASPECT_RATIO);
            a.recycle();
        }
    }

    /**
     * Only called from showIndicator after indicatorBackground is built, because the bottom
     * padding of half its intrinsic height lifts the scaled icon into the upper part of the
     * bubble.
     */
    private View createIndicatorView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackground(indicatorBackground);
        imageView.setImageDrawable(indicatorIcon);
        Matrix matrix = new Matrix();
        matrix.setScale(INDICATOR_SCALE, INDICATOR_SCALE);
        imageView.setImageMatrix(matrix);
        imageView.setPadding(0, 0, 0 , indicatorBackground.getIntrinsicHeight() / 2);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        return imageView;
    }

    private void showIndicator() {
        if (!isIndicatorEnabled()) {
            return;
        }

        // Closes a popup still showing from an earlier press without waiting, so the old one does
        // not linger under the new position.
        dismissIndicator(true);

        int gravity = getIndicatorGravity();

        // Rebuilt lazily because onSizeChanged and setKeyButtonStyleId null it out.
        if (indicatorBackground == null) {
            indicatorBackground = KeyButtonDrawables.createPopupBackground(getContext(), styleId, getWidth(), getHeight(), gravity);
        }

        // The popup is created once and reused on later presses.
        if (indicatorPopup == null) {
            indicatorPopup = new PopupWindow(createIndicatorView(), indicatorBackground.getIntrinsicWidth(), indicatorBackground.getIntrinsicHeight());
        }

        int[] location = new int[2];
        getLocationOnScreen(location);

        // Centres the popup over the key and aligns its bottom with the key's bottom: a key at
        // (100, 500) sized 80x60 with a 120x150 popup gives x = 100 - 20 = 80 and y = 500 + 60 -
        // 150 = 410; LEFT or RIGHT gravity then shifts x by half of indicatorSize.
        int x = location[0] - (indicatorPopup.getWidth() - getWidth()) / 2;
        int y = location[1] + getHeight() - indicatorPopup.getHeight();
        if (gravity == Gravity.LEFT) {
            x = (int) (x - indicatorSize / 2);
        } else if (gravity == Gravity.RIGHT) {
            x = (int) (x + indicatorSize / 2);
        }

        indicatorPopup.showAtLocation(getRootView(), Gravity.START | Gravity.TOP, x, y);
        // Recorded in the animation clock that dismissIndicator compares against.
        lastShownAt = AnimationUtils.currentAnimationTimeMillis();
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action  = event.getAction();
        // The event is passed on to super afterwards, so click and touch listeners still get it;
        // ACTION_UP waits out the minimum display time while CANCEL and OUTSIDE close the popup at
        // once.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showIndicator();
                break;
            case MotionEvent.ACTION_UP:
                dismissIndicator(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                dismissIndicator(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Pushes the current drawable state, including the pressed-state rewrite in
        // onCreateDrawableState, into the background before drawing.
        Drawable background = getBackground();
        if (background != null) {
            background.setState(getDrawableState());
        }
        super.draw(canvas);
    }

    /**
     * A key whose left edge is less than indicatorSize from the screen's left gets RIGHT, one with
     * less than indicatorSize to the root view's right edge gets LEFT, otherwise CENTER; with
     * indicatorSize 40 and x = 10 the result is RIGHT.
     */
    public int getIndicatorGravity() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int parentWidth = getRootView().getWidth();
        int indicatorGravity;
        if (x < indicatorSize) {
            indicatorGravity = Gravity.RIGHT;
        } else if (parentWidth - x - getWidth() < indicatorSize) {
            indicatorGravity = Gravity.LEFT;
        } else {
            indicatorGravity = Gravity.CENTER;
        }
        return indicatorGravity;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int PRESSED_STATE = android.R.attr.state_pressed;
        int[] result = super.onCreateDrawableState(extraSpace);
        if (isIndicatorEnabled()) {
            for (int i = 0; i < result.length; i++) {
                if (result[i] == PRESSED_STATE) {
                    int[] newStates = new int[result.length];
                    System.arraycopy(result, 0, newStates, 0, result.length);
                    newStates[i] = -PRESSED_STATE;
                    return newStates;
                }
            }
            return result;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the height from super with round(width / aspectRatio).
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / aspectRatio));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real size change clears the cached popup background, so it is rebuilt at the new
        // size on the next press.
        if (w != oldw || h != oldh) {
            indicatorBackground = null;
        }
    }

    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
    }

    public void setKeyButtonStyleId(@StyleRes int attr) {
        // Returns early on an unchanged id, so repeated calls such as KeypadHeader makes on every
        // click don't rebuild the background; since styleId starts at 0, passing 0 first does
        // nothing.
        if (styleId == attr) {
            return;
        }

        styleId = attr;
        TypedArray a = getContext().obtainStyledAttributes(styleId, R.styleable.KeyButtonStyleable);
        indicatorSize = a.getDimension(5, 0);
        a.recycle();

        setBackground(KeyButtonDrawables.createKeyButtonBackground(getContext(), styleId));
        indicatorBackground = null;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // The choice is made when the listener is set: a repeatable key wraps it in a
        // RepeatTouchListener instead of registering it as a click listener, and changing
        // repeatable later does not re-wrap an existing listener.
        if (repeatable) {
            setOnTouchListener(new RepeatTouchListener(LONG_PRESS_DELAY_MS, REPEAT_INTERVAL_MS, onClickListener));
        } else {
            super.setOnClickListener(onClickListener);
        }
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    private void dismissIndicator(boolean immediate) {
        if (indicatorPopup != null && indicatorPopup.isShowing()) {
            long lastShown = AnimationUtils.currentAnimationTimeMillis() - lastShownAt;
            // Keeps the popup up for at least HIDE_DELAY_MS: shown 60 ms ago gives a delay of 90,
            // so dismissal is reposted 90 ms later with immediate set; shown 200 ms ago gives -50
            // and it closes now.
            long delay = HIDE_DELAY_MS - lastShown;

            if (immediate || delay <= 0) {
                indicatorPopup.dismiss();
            } else {
                postDelayed(() -> dismissIndicator(true), delay);
            }
        }
    }

    public boolean isIndicatorEnabled() {
        return indicatorEnabled;
    }
}
