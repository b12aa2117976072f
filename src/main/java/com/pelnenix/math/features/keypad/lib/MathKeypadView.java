/*
 * Hosts the keypad header and a container for the selected sub-keypad fragment, and sits between
 * both of them and an outer KeypadListener. Header clicks and sub-keypad events arrive through its
 * KeypadListener methods and are forwarded to the outer listener, and renderer events then reset
 * the header to the Main keypad. attachCallback must run before any of this, since the fragment
 * manager and outer listener are null until then.
 */
package com.pelnenix.math.features.keypad.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.sub_keypads.BaseKeypadFragment;
import com.pelnenix.math.features.renderer.RenderRequest;
import com.pelnenix.sdk.log.Logger;

import app.keypad.listeners.KeypadListener;

public class MathKeypadView extends FrameLayout implements KeypadListener {
    private KeypadListener callback;
    private FragmentManager fragmentManager;
    private KeypadHeader header;

    public MathKeypadView(@NonNull Context context) {
        this(context, null);
    }

    public MathKeypadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MathKeypadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.math_keypad_view, this);
        header = findViewById(R.id.keypadHeader);
    }

    public void attachCallback(FragmentManager fragmentManager,
                               KeypadListener callback) {
        // The header's callback is set before selectBaseKeypad, which at once calls back
        // onFragmentInput; on first attach the previous name is empty, so the Main keypad is shown
        // and reported.
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        header.setKeypadHeaderCallback(this);
        header.selectBaseKeypad();
    }

    /**
     * Replace the keypadHolder view with call the fragment
     *
     * @param keypadClicked Keypad selected by user
     */
    @Override
    public void onFragmentInput(@NonNull BaseKeypadFragment keypadClicked,
                                @NonNull String prevKeypad,
                                @NonNull String newKeypad) {
        // A tap on the keypad already shown, or a renderer reset while on Main, changes nothing
        // and is not forwarded.
        if (prevKeypad.equals(newKeypad)) {
            return;
        }
        showSubKeypad(keypadClicked);
        callback.onFragmentInput(keypadClicked, prevKeypad, newKeypad);
    }

    @Override
    public void onRendererShown(@NonNull RenderRequest formula) {
        callback.onRendererShown(formula);
        header.selectBaseKeypad();
    }

    @Override
    public void onRendererHidden(@NonNull RenderRequest formula) {
        callback.onRendererHidden(formula);
        header.selectBaseKeypad();
    }

    @Override
    public void onRendererResized(@NonNull RenderRequest formula,
                                  int rows,
                                  int columns) {
        callback.onRendererResized(formula, rows, columns);
        header.selectBaseKeypad();
    }

    private void showSubKeypad(BaseKeypadFragment keypadFragment) {
        Logger.i();
        // commitAllowingStateLoss lets the swap run even after the host's state is saved; the
        // fragment's callback is pointed at this view so its events pass through here first.
        fragmentManager.beginTransaction()
                .replace(R.id.subKeypadContainer, keypadFragment)
                .commitAllowingStateLoss();
        keypadFragment.setCallback(this);
    }
}
