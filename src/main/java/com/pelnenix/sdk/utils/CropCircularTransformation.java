/*
 * Picasso transformation that center-crops a bitmap to a square, draws it as a circle, and can add
 * a ring around the edge. transform converts the stroke width from dp to pixels and hands it to
 * getCircular. getCircular squares the image through getSquare, paints the circle with a bitmap
 * shader, then strokes the ring.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CropCircularTransformation implements Transformation {

    private final Context mContext;
    private int mFrameStrokeColor;
    /**
     * A value of 0 or below turns the ring off.
     */
    private final int mFrameStrokeInDp;

    public CropCircularTransformation(Context context, int frameStrokeInDp, int frameStrokeColor) {
        mContext = context;
        mFrameStrokeInDp = frameStrokeInDp;
        mFrameStrokeColor = frameStrokeColor;
    }

    /**
     * Recycles whichever bitmap getSquare returns, and returns a new square ARGB_8888 bitmap.
     */
    private Bitmap getCircular(Bitmap source, float frameStrokeInPx) {
        Bitmap sourceBitmap = getSquare(source);
        final int radius;
        final Bitmap output;

        // getSquare has already made the bitmap square, so both branches give the same size. For
        // example, 300x300 gives a 300x300 output with radius 150.
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            radius = sourceBitmap.getHeight() / 2;
            output = Bitmap.createBitmap(sourceBitmap.getHeight(), sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } else {
            radius = sourceBitmap.getWidth() / 2;
            output = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getWidth(),
                    Bitmap.Config.ARGB_8888);
        }

        // The shader fills the circle with the source pixels at matching coordinates.
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        Canvas canvas = new Canvas(output);
        canvas.drawCircle(radius, radius, radius, paint);

        // Clears the shader so the ring is painted in a plain colour.
        paint.setShader(null);

        if (mFrameStrokeInDp > 0) {
            paint.setColor(mFrameStrokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(frameStrokeInPx);
            // The ring is drawn half its width inside the edge so it is not clipped. With radius
            // 150 and an 8px stroke, the ring is centred at 146 and runs from 142 to 150.
            canvas.drawCircle(radius, radius,
                    radius - frameStrokeInPx / 2, paint);
        }

        // Picasso expects the input to be recycled when a new bitmap is returned. If the source
        // was already square, this recycles the source itself; otherwise it recycles the cropped
        // copy.
        sourceBitmap.recycle();
        return output;
    }

    private Bitmap getSquare(Bitmap source) {
        if (source.getWidth() == source.getHeight()) {
            //already square
            return source;
        }
        int x = 0;
        int y = 0;
        int size;

        if (source.getWidth() > source.getHeight()) {
            // Takes the centred square. For example, 400x300 gives x = 200 - 150 = 50 and size
            // 300.
            x = source.getWidth() / 2 - source.getHeight() / 2;
            size = source.getHeight();
        } else {
            y = source.getHeight() / 2 - source.getWidth() / 2;
            size = source.getWidth();
        }

        Bitmap bmp = Bitmap.createBitmap(source, x, y, size, size);
        source.recycle();
        return bmp;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The width is converted on each call, using the display metrics of mContext.
        final float frameStrokePixels = UIUtils.dpToPx(mContext, mFrameStrokeInDp);
        return getCircular(source, frameStrokePixels);
    }

    @Override
    public String key() {
        // Picasso uses this in its cache key. It differs for each stroke width and colour.
        return "square(" + mFrameStrokeInDp + "," + mFrameStrokeColor + ")";
    }
}
