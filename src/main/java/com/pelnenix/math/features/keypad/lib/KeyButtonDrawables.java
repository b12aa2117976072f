/*
 * Builds the backgrounds for keypad keys and their popups from style attributes. Key backgrounds
 * come from createKeyButtonBackground, which reads colors and a corner radius from a style and
 * wraps rounded rectangles in a state list, building new drawables on every call. Popup
 * backgrounds come from createPopupBackground, which first checks a static map of weakly held
 * drawables keyed by style, size and gravity. Only on a miss does it read the style and draw a
 * path of two stacked rounded rectangles with a soft shadow. Both the bottom border strip and the
 * shadow radius derive from the corner radius through getShadowSize.
 */
package com.pelnenix.math.features.keypad.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.StateSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import keypad.widget.resources.R;

public class KeyButtonDrawables {

    /**
     * Values are held weakly, so a popup drawable can be collected once nothing else holds it;
     * nothing here removes entries, so a later lookup sees a cleared reference and the drawable is
     * rebuilt.
     */
    private static final Map<Object, WeakReference<Drawable>> drawableCache = new HashMap<>();

    @Nullable
    private static Drawable getCachedDrawable(Object key) {
        WeakReference<Drawable> d = drawableCache.get(key);
        // Null covers both a key that was never cached and a drawable that has already been
        // collected.
        return (d != null) ? d.get() : null;
    }

    private static void cacheDrawable(Object key, Drawable d) {
        drawableCache.put(key, new WeakReference<>(d));
    }

    private static Drawable createRoundRect(int color, float roundedSize) {
        // The eight values are the x and y radii of the four corners, all equal here, so every
        // corner is a circular arc.
        float[] roundRectSize = new float[]{roundedSize, roundedSize, roundedSize, roundedSize,
                                            roundedSize, roundedSize, roundedSize, roundedSize};
        ShapeDrawable roundRect = new ShapeDrawable(new RoundRectShape(roundRectSize, new RectF(), null));
        roundRect.getPaint().setColor(color);
        return roundRect;
    }

    private static Drawable createLayerDrawable(int color, int borderColor, float roundedSize) {
        final LayerDrawable drawable = new LayerDrawable(
                new Drawable[]{createRoundRect(borderColor, roundedSize),
                               createRoundRect(color, roundedSize)});
        // Layer 1, the fill, is inset only at the bottom by the shadow size, so the border layer
        // beneath shows as a strip along the bottom edge; with roundedSize 8 that strip is 2
        // pixels.
        drawable.setLayerInset(1, 0, 0, 0, (int) getShadowSize(roundedSize));
        return drawable;
    }

    /**
     * Unlike popups, key backgrounds are not cached, so each call returns a new StateListDrawable.
     */
    static Drawable createKeyButtonBackground(Context context, @StyleRes int styleResId) {
        // Attributes are read by index into KeyButtonStyleable, and the fallback colors apply when
        // the style leaves an attribute out.
        TypedArray attrs = context.obtainStyledAttributes(styleResId, R.styleable.KeyButtonStyleable);
        int backgroundColor = attrs.getColor(2, Color.WHITE);
        int pressColor = attrs.getColor(3, Color.LTGRAY);
        int borderColor = attrs.getColor(4, Color.DKGRAY);
        // The radius dimension is truncated to whole pixels before it is used as a float.
        int roundedSize = (int) attrs.getDimension(1, 0);
        // The TypedArray is recycled only after every value has been copied into locals, since
        // nothing is read from it afterwards.
        attrs.recycle();
        return createStateListDrawable(
                backgroundColor, pressColor, borderColor, roundedSize);
    }

    private static Drawable createStateListDrawable(int backgroundColor,
                                                    int pressColor,
                                                    int borderColor,
                                                    float roundedSize) {
        final StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so pressed wins over
        // selected, and the wildcard entry must stay last or it would match before the other two.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                          createLayerDrawable(pressColor, borderColor, roundedSize));
        //add state holder
        drawable.addState(new int[]{android.R.attr.state_selected},
                          createLayerDrawable(pressColor, borderColor, roundedSize));
        drawable.addState(StateSet.WILD_CARD,
                          createLayerDrawable(backgroundColor, borderColor, roundedSize));
        return drawable;
    }

    static Drawable createPopupBackground(Context context,
                                          @StyleRes int styleResId,
                                          float w,
                                          float h,
                                          int gravity) {
        // The context is not part of the key, so a hit returns the same drawable instance to every
        // caller that passes an equal style, size and gravity.
        final BackgroundKey key = new BackgroundKey(styleResId, w, h, gravity);
        Drawable d = getCachedDrawable(key);
        if (d != null) {
            return d;
        }

        TypedArray attrs = context.obtainStyledAttributes(styleResId, R.styleable.KeyButtonStyleable);
        int backgroundColor = attrs.getColor(2, Color.WHITE);
        int r = (int) attrs.getDimension(1, 0);
        // Index 5 gives the arrow height, which sets the side margins between the upper and lower
        // rectangles.
        int arrowHeight = (int) attrs.getDimension(5, 0);
        attrs.recycle();

        Drawable popupDrawable = createPopupDrawable(w, h, backgroundColor, r, arrowHeight, gravity);
        cacheDrawable(key, popupDrawable);
        return popupDrawable;
    }

    private static Drawable createPopupDrawable(float w,
                                                float h,
                                                int backgroundColor,
                                                float roundedSize,
                                                float arrowHeight,
                                                int gravity) {
        final float shadowSize = getShadowSize(roundedSize);
        RectF rectF = new RectF();
        // createPopupShape writes the full size, including the shadow margins, into rectF, and
        // that size becomes the intrinsic width and height.
        final ShapeDrawable shapeDrawable = new ShapeDrawable(
                createPopupShape(w, h, roundedSize, arrowHeight, gravity, rectF));
        shapeDrawable.getPaint().setColor(backgroundColor);
        // setFlags replaces the paint's whole flag set with anti-aliasing alone.
        shapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        // The shadow radius equals the margin createPopupShape leaves on each side, so the blur
        // stays inside the intrinsic bounds.
        shapeDrawable.getPaint().setShadowLayer(shadowSize, 0, 0, Color.GRAY);
        shapeDrawable.setIntrinsicWidth((int) rectF.width());
        shapeDrawable.setIntrinsicHeight((int) rectF.height());
        return shapeDrawable;
    }

    @SuppressLint("RtlHardcoded")
    private static Shape createPopupShape(float w,
                                          float h,
                                          float roundedSize,
                                          float arrowHeight,
                                          int gravity,
                                          RectF rectF) {
        final float shadowSize = getShadowSize(roundedSize);
        // Example with w 100, h 50, roundedSize 8, arrowHeight 10 and CENTER: shadow 2, area
        // height 65, upper rect (2,2,122,67), lower rect (12,67,112,132), and a total size of 124
        // by 134.
        final float popupAreaHeight = h * 1.3f;
        // a centered popup reserves room on both sides of the main area
        final float mainArrowHeight = (gravity == Gravity.CENTER) ? arrowHeight * 2f : arrowHeight;

        RectF mainRect = new RectF(0, 0, w + mainArrowHeight, popupAreaHeight);
        mainRect.offset(shadowSize, shadowSize);
        // The lower rect always has width w and the same height as the upper one. For RIGHT it
        // starts flush with the upper rect's left edge, otherwise arrowHeight in, which for LEFT
        // makes the right edges flush and for CENTER leaves arrowHeight on both sides.
        RectF arrowRect = new RectF((gravity == Gravity.RIGHT) ? 0 : arrowHeight, popupAreaHeight,
                                    w + ((gravity == Gravity.RIGHT) ? 0 : arrowHeight),
                                    popupAreaHeight * 2);
        arrowRect.offset(shadowSize, shadowSize);

        final Path path = new Path();
        // Both rects are wound clockwise, so the default winding fill paints their union.
        path.addRoundRect(mainRect, roundedSize, roundedSize, Path.Direction.CW);
        path.addRoundRect(arrowRect, roundedSize, roundedSize, Path.Direction.CW);
        // A further closed outline fills the seam along the upper rect's bottom edge, using arcs
        // of radius roundedSize to curve the inside corners where the wider upper rect steps in to
        // the lower one; any other gravity gets only the two rounded rects.
        if (gravity == Gravity.CENTER) {
            path.moveTo(mainRect.left + roundedSize, mainRect.bottom);
            path.lineTo(mainRect.right - roundedSize, mainRect.bottom);
            path.arcTo(
                    new RectF(arrowRect.right, arrowRect.top, arrowRect.right + roundedSize * 2,
                              arrowRect.top + roundedSize * 2), 270, -90);
            path.lineTo(arrowRect.left, arrowRect.top + roundedSize);
            path.arcTo(
                    new RectF(arrowRect.left - roundedSize * 2, arrowRect.top, arrowRect.left,
                              arrowRect.top + roundedSize * 2), 0, -90);
            path.close();
        } else if (gravity == Gravity.RIGHT) {
            path.moveTo(mainRect.left + roundedSize, mainRect.bottom);
            path.lineTo(mainRect.right - roundedSize, mainRect.bottom);
            path.arcTo(
                    new RectF(arrowRect.right, arrowRect.top, arrowRect.right + roundedSize * 2,
                              arrowRect.top + roundedSize * 2), 270, -90);
            path.lineTo(arrowRect.left, arrowRect.top + roundedSize);
            path.lineTo(mainRect.left, mainRect.bottom - roundedSize);
            path.close();
        } else if (gravity == Gravity.LEFT) {
            path.moveTo(mainRect.left + roundedSize, mainRect.bottom);
            path.lineTo(mainRect.right, mainRect.bottom - roundedSize);
            path.lineTo(arrowRect.right, arrowRect.top + roundedSize);
            path.lineTo(arrowRect.left, arrowRect.top + roundedSize);
            path.arcTo(
                    new RectF(arrowRect.left - roundedSize * 2, arrowRect.top, arrowRect.left,
                              arrowRect.top + roundedSize * 2), 0, -90);
            path.close();
        }

        // PathShape scales the path by its bounds over this standard size; matching the size
        // written to rectF means the path is drawn unscaled at its intrinsic size.
        PathShape pathShape = new PathShape(path, mainRect.width() + shadowSize * 2,
                                            mainRect.height() + arrowRect.height() + shadowSize * 2);
        rectF.set(0, 0, mainRect.width() + shadowSize * 2,
                  mainRect.height() + arrowRect.height() + shadowSize * 2);
        return pathShape;
    }

    private static float getShadowSize(float roundedSize) {
        // Example: a 12-pixel radius gives a 3-pixel strip and shadow, and a zero radius gives
        // neither.
        return roundedSize / 4;
    }

    /**
     * Equality and the hash both come from the color value alone.
     */
    private static final class ColorKey {

        final int color;

        public ColorKey(int color) {
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ColorKey colorKey = (ColorKey) o;
            return color == colorKey.color;
        }

        @Override
        public int hashCode() {
            return color;
        }
    }

    /**
     * The key holds every input that shapes a popup, so each distinct size or gravity gets its own
     * cached drawable.
     */
    private static final class BackgroundKey {

        final int styleRes;
        final float width;
        final float height;
        final int gravity;

        public BackgroundKey(int styleRes, float width, float height, int gravity) {
            this.styleRes = styleRes;
            this.width = width;
            this.height = height;
            this.gravity = gravity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            BackgroundKey that = (BackgroundKey) o;
            if (styleRes != that.styleRes) {
                return false;
            }
            // Float.compare treats NaN as equal to itself and -0.0 as different from +0.0.
            if (Float.compare(that.width, width) != 0) {
                return false;
            }
            if (Float.compare(that.height, height) != 0) {
                return false;
            }
            return gravity == that.gravity;
        }

        @Override
        public int hashCode() {
            int result = styleRes;
            // Both zeros hash to 0, so keys that are equal still hash alike.
            result = 31 * result + (width != +0.0f ? Float.floatToIntBits(width) : 0);
            result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
            result = 31 * result + gravity;
            return result;
        }
    }
}
