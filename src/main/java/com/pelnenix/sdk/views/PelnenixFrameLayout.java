/*
 * Frame layout positioned by fractions of the current screen size.
 */
package com.pelnenix.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnenix.sdk.utils.UIUtils;

public class PelnenixFrameLayout extends FrameLayout {

    public PelnenixFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSlideX() {
        return getX();
    }

    public float getSlideY() {
        return getY();
    }


    /**
     * The setters take a fraction, but the getters return pixels: 0.5 on a 1080 px wide screen
     * puts x at 540, and getSlideX then returns 540.
     */
    public void setSlideX(float percent) {
        setX(percent * UIUtils.getCurrentWidthPx());
    }

    public void setSlideY(float percent) {
        setY(percent * UIUtils.getCurrentHeightPx());
    }
}
