/*
 * Applies an asset typeface and markup-styled text from XML attributes once, at inflation; the
 * class has only the attribute-set constructor.
 */
package com.pelnenix.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.build.R;
/**
 * Button that reads font_name and html_text from the PelnenixTextViewFont styleable.
 */
public class PelnenixSimpleButton extends AppCompatButton {
    
    public PelnenixSimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview skips both steps, so it shows the plain XML text and the
        // default font.
        if (!isInEditMode()) {
            applyFontAndHtmlText(attrs);
        }
    }

    private void applyFontAndHtmlText(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PelnenixTextViewFont);
        String fontName = a.getString(R.styleable.PelnenixTextViewFont_font_name);
        String htmlTxt = a.getString(R.styleable.PelnenixTextViewFont_html_text);
        a.recycle();

        if (fontName!=null && !isInEditMode()) {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(font);
        }

        if (htmlTxt != null) {
            // Runs after the superclass constructor, so html_text replaces any android:text;
            // Html.fromHtml turns tags such as b into styled spans.
            setText(Html.fromHtml(htmlTxt));
        }
    }
}
