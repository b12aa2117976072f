/*
 * Stand-in for the session-recording SDK's screen capture (com.lanviza.modules.capture), which no
 * registry serves: a screenshot and, when known, its view tree.
 */
package com.lanviza.modules.capture;

import android.graphics.Bitmap;

import com.lanviza.utils.ViewNode;

public class ScreenCapture {
    private final Bitmap bitmap;
    private final ViewNode viewNode;

    public ScreenCapture(Bitmap bitmap, ViewNode viewNode) {
        this.bitmap = bitmap;
        this.viewNode = viewNode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ViewNode getViewNode() {
        return viewNode;
    }
}
