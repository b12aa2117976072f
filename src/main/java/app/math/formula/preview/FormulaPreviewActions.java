/*
 * Button actions of the formula preview screen, implemented by FormulaPreviewFragment.
 */
package app.math.formula.preview;

public interface FormulaPreviewActions {

    void onGoClicked();

    void onEditClicked();

    void onRetakeClicked();
}
