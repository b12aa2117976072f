/*
 * Shared base of the sub-keypads. Subclasses register the fragment as the click listener of their
 * keys. onClick then turns the tapped view's id into a RenderRequest through the FormulaKeypad
 * singleton and hands it to the KeypadListener given to setCallback. Without a listener, clicks
 * are dropped.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.keypad.listeners.KeypadListener;
import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.FormulaKeypad;
import com.pelnenix.math.features.renderer.RenderRequest;

public abstract class BaseKeypadFragment extends Fragment implements View.OnClickListener {
    public KeypadListener callback;
    FormulaKeypad keypadManager;

    {
        // This is an instance initializer, so every subclass gets the shared manager without
        // writing a constructor.
        keypadManager = FormulaKeypad.getInstance();
    }

    public RenderRequest getRenderer(@NonNull Integer latexId) {
        return keypadManager.createFormula(latexId);
    }

    public RenderRequest getMatrixRenderer(@NonNull Integer rows, @NonNull Integer columns) {
        return keypadManager.createMatrix(rows, columns);
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            return;
        }

        // The delete key goes to onRendererShown and every other key id goes to onRendererHidden,
        // each with a request built from that id.
        if (view.getId() != R.id.delete_latex) {
            callback.onRendererHidden(getRenderer(view.getId()));
        } else {
            callback.onRendererShown(getRenderer(view.getId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    public void setCallback(KeypadListener callback) {
        this.callback = callback;
    }
}
