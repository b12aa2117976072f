/*
 * Stand-in for com.rd.PageIndicatorView (the page indicator library, not served by a registry):
 * a row of dots with the selected page's dot highlighted; only what the app calls.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    /**
     * Always three dots, where the library takes the count from attributes, setCount or an
     * attached ViewPager.
     */
    private static final int COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float step = getWidth() / (float) COUNT;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i == selection ? Color.rgb(0xEB, 0x71, 0x00) : Color.LTGRAY);
            canvas.drawCircle(step * i + step / 2f, radius, radius, paint);
        }
    }
}
