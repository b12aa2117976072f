package com.pelnenix.math.features.keypad.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.sub_keypads.AlphabetKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.BaseKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.BasicKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.CalculusKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.FunctionsKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.InequalityKeypadFragment;
import com.pelnenix.math.features.keypad.lib.sub_keypads.MatricesKeypadFragment;

import app.keypad.listeners.KeypadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of sub-keypad buttons. A click highlights the button and reports the old and new
 * keypad names to the callback.
 */
public class KeypadHeader extends FrameLayout implements View.OnClickListener {

    /**
     * Listener to notify callers about button clicks
     */
    private KeypadListener callback;

    /**
     * All buttons ids
     */
    int[] buttonIds = {
            R.id.baseButtonHeader,
            R.id.functionsButtonHeader,
            R.id.calculusButtonHeader,
            R.id.matricesButtonHeader,
            R.id.alphabetButtonHeader,
            R.id.inequalityButtonHeader,
    };

    /**
     * All buttons views
     */
    List<KeyButton> buttons = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context Context to access resources
     */
    public KeypadHeader(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context Context to access resources
     * @param attrs   Attributes for styling
     */
    public KeypadHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context  Context to access resources
     * @param attrs    Attributes for styling
     * @param defStyle Default styling attributes
     */
    public KeypadHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateButtons(context);
    }

    /**
     * Instantiates all the buttons
     *
     * @param context Context to access resources
     */
    private void inflateButtons(Context context) {
        // The layout is inflated with this view as its parent, so the buttons are attached here.
        View rootView = FrameLayout.inflate(context, R.layout.keypad_header, this);

        for (int buttonId : buttonIds) {
            KeyButton button = rootView.findViewById(buttonId);
            button.setOnClickListener(this);
            buttons.add(button);
        }
    }

    /**
     * Starts empty, so the first selectBaseKeypad reports a change from "" to "Main".
     */
    private String selectedKey = "";

    /**
     * Handles header button clicks.
     *
     * @param view Clicked view
     */
    @Override
    public void onClick(View view) {

        // A new sub-keypad fragment is created even when the same button is clicked again. The
        // receiver can tell this case by the equal old and new names.
        highlightButton(view.getId());
        BaseKeypadFragment keypadClicked = createSubKeypad(view.getId());
        String oldSelection = selectedKey;
        switch (view.getId()) {
            case R.id.baseButtonHeader:
                selectedKey = "Main";
                break;
            case R.id.functionsButtonHeader:
                selectedKey = "Functions";
                break;
            case R.id.calculusButtonHeader:
                selectedKey = "Calculus";
                break;
            case R.id.matricesButtonHeader:
                selectedKey = "Matrices";
                break;
            case R.id.alphabetButtonHeader:
                selectedKey = "Letters";
                break;
            case R.id.inequalityButtonHeader:
                selectedKey = "Inequalities";
                break;
        }
        // The callback must be set before any click, or this throws.
        callback.onFragmentInput(keypadClicked, oldSelection, selectedKey);
    }

    /**
     * Set the listener
     *
     * @param callback Callback to notify of button clicks
     */
    public void setKeypadHeaderCallback(@NonNull KeypadListener callback) {
        this.callback = callback;
    }

    /**
     * Creates the keypad fragment for the clicked header button
     *
     * @param buttonClickedId ID View of sub-keypad button clicked
     */
    public BaseKeypadFragment createSubKeypad(int buttonClickedId) {
        // Returns null for an id that is not a header button.
        BaseKeypadFragment keypadFragment = null;
        switch (buttonClickedId) {
            case R.id.functionsButtonHeader:
                keypadFragment = FunctionsKeypadFragment.newInstance();
                break;
            case R.id.calculusButtonHeader:
                keypadFragment = CalculusKeypadFragment.newInstance();
                break;
            case R.id.alphabetButtonHeader:
                keypadFragment = AlphabetKeypadFragment.newInstance();
                break;
            case R.id.baseButtonHeader:
                keypadFragment = BasicKeypadFragment.newInstance();
                break;
            case R.id.matricesButtonHeader:
                keypadFragment = MatricesKeypadFragment.newInstance();
                break;
            case R.id.inequalityButtonHeader:
                keypadFragment = InequalityKeypadFragment.newInstance();
                break;
            default:
        }
        return keypadFragment;
    }

    /**
     * Highlights button that is clicked
     *
     * @param clickedId Resource id of clicked key
     */
    void highlightButton(Integer clickedId) {
        for (KeyButton button : buttons) {
            // Every button is set back to the same style. Only the clicked id is marked selected.
            button.setKeyButtonStyleId(R.style.KeyButton_DarkGray);
            button.setSelected(button.getId() == clickedId);
        }
    }

    public void selectBaseKeypad() {
        highlightButton(R.id.baseButtonHeader);
        // The old selectedKey is passed before it is updated. This order lets the receiver see
        // whether Main was already showing.
        callback.onFragmentInput(createSubKeypad(R.id.baseButtonHeader), selectedKey, "Main");
        selectedKey = "Main";
    }
}
