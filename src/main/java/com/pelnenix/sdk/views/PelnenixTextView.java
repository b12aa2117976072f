/*
 * Text view that, when inflated from XML, takes its typeface from the asset named by font_name and
 * its text from the html_text markup, both in the PelnenixTextViewFont styleable.
 */
package com.pelnenix.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.build.R;
public class PelnenixTextView extends AppCompatTextView {

    /**
     * Instances built in code get no custom font or HTML text, since there are no attributes to
     * read.
     */
    public PelnenixTextView(Context context) {
        super(context);
    }

    public PelnenixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyFontAndHtmlText(context, attrs);
        }
    }

    private void applyFontAndHtmlText(Context context, AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PelnenixTextViewFont);
        String fontName = a.getString(R.styleable.PelnenixTextViewFont_font_name);
        String htmlTxt = a.getString(R.styleable.PelnenixTextViewFont_html_text);
        a.recycle();

        if (fontName!=null && !isInEditMode()) {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(font);
        }

        // Because this runs after the superclass constructor, html_text wins over android:text
        // when both are set.
        if (htmlTxt != null) {
            setText(Html.fromHtml(htmlTxt));
        }
    }
}
