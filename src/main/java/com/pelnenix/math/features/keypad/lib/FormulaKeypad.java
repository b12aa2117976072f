/*
 * Maps keypad button view ids to key settings and turns a key press or a requested matrix size
 * into a RenderRequest for the formula renderer. One lazily created instance fills a SparseArray
 * in its constructor with tab headers, letters, digits and operator keys. createFormula looks up a
 * key through getButton and wraps its label in metadata under "value", together with the key's
 * hint, a fresh random UUID and its sub-label. createMatrix does no lookup and instead builds a
 * bmatrix LaTeX string of empty cells, sent as an input request with the sub-label "matrix".
 */
package com.pelnenix.math.features.keypad.lib;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.renderer.RenderRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FormulaKeypad {

    /**
     * Created on the first getInstance call and reused after that, so the button table is built
     * only once while the class stays loaded.
     */
    private static FormulaKeypad instance = null;

    /**
     * Request type used only by the Backspace, Left and Right keys, which move or delete inside
     * the formula rather than insert content.
     */
    private static final String KEYSTROKE_TYPE = "FORMULA_EDITOR_KEYSTROKE";
    /**
     * Request type for every key that inserts content, for the disabled tab headers, and for
     * matrices.
     */
    private static final String INPUT_TYPE = "FORMULA_EDITOR_INPUT";
    /**
     * Metadata key under which both createFormula and createMatrix store the LaTeX to insert.
     */
    private static final String VALUE_KEY = "value";
    /**
     * The opening and closing wrappers that createMatrix puts around the generated cell grid.
     */
    private static final String MATRIX_BEGIN = "\\begin{bmatrix}";
    private static final String MATRIX_END = "\\end{bmatrix}";

    /**
     * Keyed by layout view id. SparseArray.put replaces an existing entry, so if two add methods
     * registered the same id, the one called later in the constructor would win.
     */
    private SparseArray<KeyConfig> buttons = new SparseArray<>();

    /**
     * Private so that instances can only come from getInstance. The four add calls together fill
     * the single shared table that getButton reads.
     */
    private FormulaKeypad() {

        addTabButtons(buttons);

        addLetterButtons(buttons);

        addDigitButtons(buttons);

        addOperatorButtons(buttons);
    }

    /**
     * Builds the instance on first use and returns the same object on every later call.
     */
    public static FormulaKeypad getInstance() {
        if (instance == null) {
            instance = new FormulaKeypad();
        }
        return instance;
    }

    /**
     * The tab header entries have empty labels and sub-labels and are all marked disabled. They
     * are registered so that getButton finds a KeyConfig for these view ids too.
     */
    private void addTabButtons(SparseArray<KeyConfig> buttons) {
        buttons.put(R.id.baseButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_basic_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
        buttons.put(R.id.functionsButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_functions_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
        buttons.put(R.id.calculusButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_calculus_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
        buttons.put(R.id.matricesButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_matrices_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
        buttons.put(R.id.alphabetButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_alphabet_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
        buttons.put(R.id.inequalityButtonHeader,
            new KeyConfig("", INPUT_TYPE, R.drawable.tab_inequality_keypad, "", R.style.KeyButton_Gray).setEnabled(false)
        );
    }

    /**
     * For each digit key, the inserted LaTeX and the sub-label are both the digit itself, for
     * example "7" and "7".
     */
    private void addDigitButtons(SparseArray<KeyConfig> buttons) {
        buttons.put(R.id.num0_latex,
            new KeyConfig("0", INPUT_TYPE, R.drawable.num0_latex, "0", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num1_latex,
            new KeyConfig("1", INPUT_TYPE, R.drawable.num1_latex, "1", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num2_latex,
            new KeyConfig("2", INPUT_TYPE, R.drawable.num2_latex, "2", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num3_latex,
            new KeyConfig("3", INPUT_TYPE, R.drawable.num3_latex, "3", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num4_latex,
            new KeyConfig("4", INPUT_TYPE, R.drawable.num4_latex, "4", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num5_latex,
            new KeyConfig("5", INPUT_TYPE, R.drawable.num5_latex, "5", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num6_latex,
            new KeyConfig("6", INPUT_TYPE, R.drawable.num6_latex, "6", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num7_latex,
            new KeyConfig("7", INPUT_TYPE, R.drawable.num7_latex, "7", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num8_latex,
            new KeyConfig("8", INPUT_TYPE, R.drawable.num8_latex, "8", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.num9_latex,
            new KeyConfig("9", INPUT_TYPE, R.drawable.num9_latex, "9", R.style.KeyButton_LightGray)
        );
    }

    /**
     * Most entries are LaTeX templates in which each empty group {} is a slot left for the user to
     * fill, such as the numerator and denominator of \frac{}{}. The three navigation keys use
     * KEYSTROKE_TYPE and are marked selected and disabled.
     */
    private void addOperatorButtons(SparseArray<KeyConfig> buttons) {
        buttons.put(R.id.delete_latex,
            new KeyConfig("Backspace", KEYSTROKE_TYPE, R.drawable.delete_latex, "backspace", R.style.KeyButton_LightGray).setSelected(true).setEnabled(false)
        );
        // Inserts an empty base and an empty exponent, so both need input afterwards.
        buttons.put(R.id.power_latex,
            new KeyConfig("{}^{}", INPUT_TYPE, R.drawable.power_latex, "power", R.style.KeyButton_White)
        );
        buttons.put(R.id.sqrt_latex,
            new KeyConfig("\\sqrt{}", INPUT_TYPE, R.drawable.sqrt_latex_latex, "sqrt", R.style.KeyButton_White)
        );
        buttons.put(R.id.pi_latex,
            new KeyConfig("\\pi", INPUT_TYPE, R.drawable.pi_latex, "pi", R.style.KeyButton_White)
        );
        // The decimal point is the only operator key here with an empty sub-label.
        buttons.put(R.id.dot_latex,
            new KeyConfig(".", INPUT_TYPE, R.drawable.dot_latex, "", R.style.KeyButton_LightGray)
        );
        buttons.put(R.id.equal_latex,
            new KeyConfig("=", INPUT_TYPE, R.drawable.equal_latex, "equal", R.style.KeyButton_White)
        );
        buttons.put(R.id.times_latex,
            new KeyConfig("\\cdot", INPUT_TYPE, R.drawable.times_latex, "multi", R.style.KeyButton_White)
        );
        buttons.put(R.id.divided_latex,
            new KeyConfig("\\frac{}{}", INPUT_TYPE, R.drawable.divided_latex, "divide", R.style.KeyButton_White)
        );
        buttons.put(R.id.in_latex,
            new KeyConfig("\\ln{}", INPUT_TYPE, R.drawable.in_latex,"ln",  R.style.KeyButton_White)
        );
        buttons.put(R.id.log_latex,
            new KeyConfig("\\log_{}{}", INPUT_TYPE, R.drawable.log_latex, "log",  R.style.KeyButton_White)
        );
        buttons.put(R.id.plus_latex,
            new KeyConfig("+", INPUT_TYPE, R.drawable.plus_latex,"plus",  R.style.KeyButton_White)
        );
        buttons.put(R.id.minus_latex,
            new KeyConfig("-", INPUT_TYPE, R.drawable.minus_latex,"minus",  R.style.KeyButton_White)
        );
        // The opening and closing parentheses are separate keys, each inserting only one \left or
        // \right half.
        buttons.put(R.id.left_bracket_latex,
            new KeyConfig("\\left(", INPUT_TYPE, R.drawable.left_bracket_latex,"leftRoundParentheses", R.style.KeyButton_White)
        );
        buttons.put(R.id.right_bracket_latex,
            new KeyConfig("\\right)", INPUT_TYPE, R.drawable.right_bracket_latex,"rightRoundParentheses", R.style.KeyButton_White)
        );
        buttons.put(R.id.left_arrow_latex,
            new KeyConfig("Left", KEYSTROKE_TYPE, R.drawable.left_arrow_latex, "left", R.style.KeyButton_LightGray).setSelected(true).setEnabled(false)
        );
        buttons.put(R.id.right_arrow_latex,
            new KeyConfig("Right", KEYSTROKE_TYPE, R.drawable.right_arrow_latex, "right", R.style.KeyButton_LightGray).setSelected(true).setEnabled(false)
        );

        // The optional bracket holds the root degree and the brace holds the radicand, both empty.
        buttons.put(R.id.nthsqrt_latex,
            new KeyConfig("\\sqrt[]{}", INPUT_TYPE, R.drawable.nthsqrt_latex, "nthsqrt", R.style.KeyButton_White)
        );

        buttons.put(R.id.exponent_latex,
            new KeyConfig("e^{}", INPUT_TYPE, R.drawable.exponent_latex, "ePower", R.style.KeyButton_White)
        );

        // Inserts a matched \left|\right| pair with nothing between the bars.
        buttons.put(R.id.absolute_latex,
            new KeyConfig("\\left|\\right|", INPUT_TYPE, R.drawable.absolute_latex, "absolute", R.style.KeyButton_White)
        );

        buttons.put(R.id.factorial_latex,
            new KeyConfig("{}!", INPUT_TYPE, R.drawable.factorial_latex, "factorial", R.style.KeyButton_White)
        );

        // Each trig and inverse trig key inserts the function name followed by an empty matched
        // parenthesis pair.
        buttons.put(R.id.sinus_latex,
            new KeyConfig("\\sin\\left(\\right)", INPUT_TYPE, R.drawable.sinus_latex, "sinus", R.style.KeyButton_White)
        );

        buttons.put(R.id.cosinus_latex,
            new KeyConfig("\\cos\\left(\\right)", INPUT_TYPE, R.drawable.cosinus_latex, "cosinus", R.style.KeyButton_White)
        );

        buttons.put(R.id.tangen_latex,
            new KeyConfig("\\tan\\left(\\right)", INPUT_TYPE, R.drawable.tangen_latex, "tangen", R.style.KeyButton_White)
        );

        buttons.put(R.id.asinus_latex,
            new KeyConfig("\\arcsin\\left(\\right)", INPUT_TYPE, R.drawable.asinus_latex, "asinus", R.style.KeyButton_White)
        );

        buttons.put(R.id.acosinus_latex,
            new KeyConfig("\\arccos\\left(\\right)", INPUT_TYPE, R.drawable.acosinus_latex, "acosinus", R.style.KeyButton_White)
        );

        buttons.put(R.id.atangen_latex,
            new KeyConfig("\\arctan\\left(\\right)", INPUT_TYPE, R.drawable.atangen_latex, "atangen", R.style.KeyButton_White)
        );

        // Wraps an empty group in parentheses and follows it with \prime.
        buttons.put(R.id.derivative_latex,
            new KeyConfig("\\left({}\\right)\\prime", INPUT_TYPE, R.drawable.derivative_latex, "derivative", R.style.KeyButton_White)
        );

        buttons.put(R.id.definite_integral_latex,
            new KeyConfig("\\int{}", INPUT_TYPE, R.drawable.definite_integral_latex, "indefiniteIntegral", R.style.KeyButton_White)
        );

        // Plain < and > need no escaping, while the "or equal" keys below use the \le and \ge
        // commands.
        buttons.put(R.id.smaller_than_latex,
            new KeyConfig("<", INPUT_TYPE, R.drawable.smaller_than_latex, "lessThan", R.style.KeyButton_White)
        );

        buttons.put(R.id.greater_than_latex,
            new KeyConfig(">", INPUT_TYPE, R.drawable.greater_than_latex, "greaterThan", R.style.KeyButton_White)
        );

        buttons.put(R.id.smaller_than_or_equals_to_latex,
            new KeyConfig("\\le", INPUT_TYPE, R.drawable.smaller_than_or_equals_to_latex, "lessThanOrEqual", R.style.KeyButton_White)
        );

        buttons.put(R.id.greater_than_or_equals_to_latex,
            new KeyConfig("\\ge", INPUT_TYPE, R.drawable.greater_than_or_equals_to_latex, "greaterThanOrEqual", R.style.KeyButton_White)
        );

    }

    /**
     * Registers a to z. For each letter key, the inserted text and the sub-label are both the
     * letter, and every letter uses the white style.
     */
    private void addLetterButtons(SparseArray<KeyConfig> buttons) {
        buttons.put(R.id.a_latex,
            new KeyConfig("a", INPUT_TYPE, R.drawable.a_latex, "a", R.style.KeyButton_White)
        );
        buttons.put(R.id.b_latex,
            new KeyConfig("b", INPUT_TYPE, R.drawable.b_latex, "b", R.style.KeyButton_White)
        );
        buttons.put(R.id.c_latex,
            new KeyConfig("c", INPUT_TYPE, R.drawable.c_latex, "c", R.style.KeyButton_White)
        );
        buttons.put(R.id.d_latex,
            new KeyConfig("d", INPUT_TYPE, R.drawable.d_latex, "d", R.style.KeyButton_White)
        );
        buttons.put(R.id.e_latex,
            new KeyConfig("e", INPUT_TYPE, R.drawable.e_latex, "e", R.style.KeyButton_White)
        );
        buttons.put(R.id.f_latex,
            new KeyConfig("f", INPUT_TYPE, R.drawable.f_latex, "f", R.style.KeyButton_White)
        );
        buttons.put(R.id.g_latex,
            new KeyConfig("g", INPUT_TYPE, R.drawable.g_latex, "g", R.style.KeyButton_White)
        );
        buttons.put(R.id.h_latex,
            new KeyConfig("h", INPUT_TYPE, R.drawable.h_latex, "h", R.style.KeyButton_White)
        );
        buttons.put(R.id.i_latex,
            new KeyConfig("i", INPUT_TYPE, R.drawable.i_latex, "i", R.style.KeyButton_White)
        );
        buttons.put(R.id.j_latex,
            new KeyConfig("j", INPUT_TYPE, R.drawable.j_latex, "j", R.style.KeyButton_White)
        );
        buttons.put(R.id.k_latex,
            new KeyConfig("k", INPUT_TYPE, R.drawable.k_latex, "k", R.style.KeyButton_White)
        );
        buttons.put(R.id.l_latex,
            new KeyConfig("l", INPUT_TYPE, R.drawable.l_latex, "l", R.style.KeyButton_White)
        );
        buttons.put(R.id.m_latex,
            new KeyConfig("m", INPUT_TYPE, R.drawable.m_latex, "m", R.style.KeyButton_White)
        );
        buttons.put(R.id.n_latex,
            new KeyConfig("n", INPUT_TYPE, R.drawable.n_latex, "n", R.style.KeyButton_White)
        );
        buttons.put(R.id.o_latex,
            new KeyConfig("o", INPUT_TYPE, R.drawable.o_latex, "o", R.style.KeyButton_White)
        );
        buttons.put(R.id.p_latex,
            new KeyConfig("p", INPUT_TYPE, R.drawable.p_latex, "p", R.style.KeyButton_White)
        );
        buttons.put(R.id.q_latex,
            new KeyConfig("q", INPUT_TYPE, R.drawable.q_latex, "q", R.style.KeyButton_White)
        );
        buttons.put(R.id.r_latex,
            new KeyConfig("r", INPUT_TYPE, R.drawable.r_latex, "r", R.style.KeyButton_White)
        );
        buttons.put(R.id.s_latex,
            new KeyConfig("s", INPUT_TYPE, R.drawable.s_latex, "s", R.style.KeyButton_White)
        );
        buttons.put(R.id.t_latex,
            new KeyConfig("t", INPUT_TYPE, R.drawable.t_latex, "t", R.style.KeyButton_White)
        );
        buttons.put(R.id.u_latex,
            new KeyConfig("u", INPUT_TYPE, R.drawable.u_latex, "u", R.style.KeyButton_White)
        );
        buttons.put(R.id.v_latex,
            new KeyConfig("v", INPUT_TYPE, R.drawable.v_latex, "v", R.style.KeyButton_White)
        );
        buttons.put(R.id.w_latex,
            new KeyConfig("w", INPUT_TYPE, R.drawable.w_latex, "w", R.style.KeyButton_White)
        );
        buttons.put(R.id.x_latex,
            new KeyConfig("x", INPUT_TYPE, R.drawable.x_latex, "x", R.style.KeyButton_White)
        );
        buttons.put(R.id.y_latex,
            new KeyConfig("y", INPUT_TYPE, R.drawable.y_latex, "y", R.style.KeyButton_White)
        );
        buttons.put(R.id.z_latex,
            new KeyConfig("z", INPUT_TYPE, R.drawable.z_latex, "z", R.style.KeyButton_White)
        );
    }

    /**
     * The id must be one registered in the constructor: SparseArray.get returns null for an
     * unknown id, and the next line reads from the result. Every call uses a new random UUID, so
     * pressing the same key twice gives two distinct requests.
     */
    public RenderRequest createFormula(@NonNull Integer id) {
        KeyConfig key = getButton(id);
        Map<String, Object> metadata = new HashMap<>();
        // The key's label is the LaTeX that ends up under "value", for example "\frac{}{}" for the
        // divide key.
        metadata.put(VALUE_KEY, key.getLabel());
        return new RenderRequest(key.getHint(),
                String.valueOf(UUID.randomUUID()),
                key.getSubLabel(),
                metadata
        );
    }

    /**
     * Unboxes the Integer for the SparseArray lookup, so a null id throws NullPointerException. An
     * id that was never registered yields null.
     */
    public KeyConfig getButton(Integer id) {
        return this.buttons.get(id);
    }

    /**
     * Returns null when either count is zero. Otherwise it builds the grid row by row: for
     * example, 2 by 2 gives \begin{bmatrix}{}&{}\\{}&{}\end{bmatrix}.
     */
    @Nullable
    public RenderRequest createMatrix(int rowCount, int columnCount) {
        RenderRequest result = null;
        if (rowCount != 0 && columnCount != 0) {
            StringBuilder matrixBuilder = new StringBuilder();
            matrixBuilder.append(MATRIX_BEGIN);
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    // Each cell is an empty group followed by an & column separator. For one row
                    // of 3 this gives "{}&{}&{}&" before trimming.
                    matrixBuilder.append("{}")
                            .append("&");
                }
                // drop the trailing cell separator of the row
                matrixBuilder.replace(matrixBuilder.length() - 1, matrixBuilder.length(), "");
                // The Java literal is two backslash characters, the LaTeX row break. That is why
                // the trim after the loop removes two characters rather than one.
                matrixBuilder.append("\\\\");
            }
            // drop the trailing row separator
            matrixBuilder.replace(matrixBuilder.length() - 2, matrixBuilder.length(), "");
            // append returns the same builder, so stringBuilder and matrixBuilder refer to one
            // object.
            StringBuilder stringBuilder = matrixBuilder.append(MATRIX_END);
            Map<String, Object> metadata = new HashMap<>();
            // The StringBuilder itself goes into the metadata rather than a String, so readers of
            // "value" get the LaTeX only through toString.
            metadata.put(VALUE_KEY, stringBuilder);
            // Built like createFormula's request, but with INPUT_TYPE and the fixed sub-label
            // "matrix" in place of values taken from a KeyConfig.
            result = new RenderRequest(INPUT_TYPE,
                    String.valueOf(UUID.randomUUID()),
                    "matrix",
                    metadata
            );
        }
        return result;
    }

}
