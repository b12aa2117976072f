/*
 * Lists the keypad sections, each paired with the view id resource of its header button.
 */
package app.keypad.listeners

import androidx.annotation.IdRes
import com.pelnenix.math.R

enum class KeypadSection(@IdRes val headerResId: Int) {
    Base(R.id.baseButtonHeader),
    Functions(R.id.functionsButtonHeader),
    Calculus(R.id.calculusButtonHeader),
    Matrix(R.id.matricesButtonHeader),
    Alphabet(R.id.alphabetButtonHeader),
    Inequality(R.id.inequalityButtonHeader)
}
