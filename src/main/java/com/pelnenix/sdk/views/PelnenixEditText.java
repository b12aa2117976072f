/*
 * Edit text that loads its typeface from an asset file named by the font_name attribute of the
 * PelnenixTextViewFont styleable.
 */
package com.pelnenix.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.build.R;
public class PelnenixEditText extends AppCompatEditText {
    
    public PelnenixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, so the preview shows the default typeface.
        if (!isInEditMode()) {
            applyFontAttributes(attrs);
        }
    }

    private void applyFontAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PelnenixTextViewFont);
        String fontName = a.getString(R.styleable.PelnenixTextViewFont_font_name);
        // The string is read out first, so the array can be released before the font is loaded.
        a.recycle();

        if (fontName!=null && !isInEditMode()) {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(font);
        }
    }
}
