/*
 * Clickable row for the About screen that inflates its own layout and copies the standard
 * android:text attribute from XML into its inner text view.
 */
package com.pelnenix.math.features.about;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;

public class AboutSectionView extends LinearLayout {

    public AboutSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.about_custom_view, this);
        // Requests just the one attribute, so index 0 below is android:text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = typedArray.getText(0);
        // The text is read before the TypedArray is recycled, so it stays valid after this call.
        typedArray.recycle();
        TextView textView = (TextView) findViewById(R.id.about_text_view);
        textView.setText(text);
        // Makes the whole row respond to taps, which the click listeners set by AboutPresenter
        // depend on.
        super.setClickable(true);
    }
}
