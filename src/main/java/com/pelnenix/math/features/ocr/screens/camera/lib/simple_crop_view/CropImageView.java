/*
 * Draws and edits the crop rectangle over the camera preview. placeFrame sizes the frame from the
 * dp settings only once the view has a size, and after that only drags change it. onTouchEvent
 * picks a drag mode with hitTest on the down event, then moves or resizes the frame through drag.
 * getActualCropRect hands out a copy in view pixels, so callers can't change the live frame.
 */
package com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The crop frame over the camera preview: a rectangle, centred at first, that the user drags to
 * move, or drags by a corner to resize. Outside the frame the view is dimmed. Crop coordinates are
 * the view's own pixels.
 */
public class CropImageView extends AppCompatImageView {
    private static final int MIN_FRAME_SIZE_DP = 80;
    private static final int HANDLE_SIZE_DP = 24;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final RectF frame = new RectF();
    /**
     * Initial frame size in dp, read only when the frame is first placed; setting it later has no
     * effect.
     */
    private int initFrameWidthDp = MIN_FRAME_SIZE_DP;
    private int initFrameHeightDp = MIN_FRAME_SIZE_DP;
    private boolean initialized;
    /**
     * Set once the frame is sized and centred. It is never reset, so later layouts don't recentre
     * it.
     */
    private boolean framePlaced;
    @Nullable
    private Runnable touchListener;
    /** -1 none, 0 move, 1..4 the corner being dragged: top-left, top-right, bottom-right, bottom-left. */
    private int dragMode = -1;
    /**
     * Position of the previous touch event, so each move applies only the distance since then.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(2));
        dimPaint.setColor(0x88000000);
    }

    public void setInitFrameSizeWidth(int widthDp) {
        initFrameWidthDp = widthDp;
    }

    public void setInitFrameSizeHeight(int heightDp) {
        initFrameHeightDp = heightDp;
    }

    public int getMinFrameSizeInDP() {
        return MIN_FRAME_SIZE_DP;
    }

    /**
     * True once an image was set; the frame is then placed and kept across restarts.
     */
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initialized = bm != null;
    }

    /**
     * The listener runs on every touch of the frame.
     */
    public void registerForTouchEvents(Runnable listener) {
        touchListener = listener;
    }

    public void unregisterForTouchEvents() {
        touchListener = null;
    }

    public RectF getActualCropRect() {
        // Places the frame first, so a crop requested before the first draw or touch still gets
        // the centred default.
        placeFrame();
        return new RectF(frame);
    }

    private void placeFrame() {
        // Without a measured size there is nothing to centre in, so the frame stays empty until a
        // later call.
        if (framePlaced || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: at density 3, an 80 dp width is 240 px, so in a 1080 px wide view left is (1080
        // - 240) / 2 = 420. The size is capped to the view.
        float w = Math.min(dp(initFrameWidthDp), getWidth());
        float h = Math.min(dp(initFrameHeightDp), getHeight());
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        frame.set(left, top, left + w, top + h);
        framePlaced = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        placeFrame();
        if (!framePlaced) {
            return;
        }
        // The top and bottom bands span the full width, and the side bands cover only the frame's
        // height, so the four bands don't overlap.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        placeFrame();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                if (dragMode < 0) {
                    // A down outside the frame and its handles returns false, so the view gets no
                    // further events of that gesture and the listener doesn't run.
                    return false;
                }
                if (touchListener != null) {
                    touchListener.run();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                invalidate();
                break;
            // Up, cancel and any other action end the drag.
            default:
                dragMode = -1;
                break;
        }
        // Updated after every handled event, including the down, so the first move measures from
        // the touch point.
        lastX = x;
        lastY = y;
        return true;
    }

    private int hitTest(float x, float y) {
        float handle = dp(HANDLE_SIZE_DP);
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        // Corners are tested before the interior and in order. A touch within the handle distance
        // of a corner resizes even slightly outside the frame, and where handles overlap the
        // lower-numbered corner wins.
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= handle && Math.abs(y - corners[i][1]) <= handle) {
                return i + 1;
            }
        }
        return frame.contains(x, y) ? 0 : -1;
    }

    private void drag(float dx, float dy) {
        float min = dp(MIN_FRAME_SIZE_DP);
        if (dragMode == 0) {
            // Movement is clamped so the frame stays inside the view; for example, with frame.left
            // at 10, a dx of -30 becomes -10.
            dx = Math.max(-frame.left, Math.min(dx, getWidth() - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, getHeight() - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if (dragMode == 1 || dragMode == 4) {
            // Each dragged edge stays inside the view and at least the minimum size away from the
            // opposite edge. At density 3 the minimum is 240 px, so left 300, right 600 and dx
            // +100 give min(400, 360) = 360.
            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - min));
        } else if (dragMode == 2 || dragMode == 3) {
            frame.right = Math.min(getWidth(), Math.max(frame.right + dx, frame.left + min));
        }
        if (dragMode == 1 || dragMode == 2) {
            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - min));
        } else if (dragMode == 3 || dragMode == 4) {
            frame.bottom = Math.min(getHeight(), Math.max(frame.bottom + dy, frame.top + min));
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
