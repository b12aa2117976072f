/*
 * Holds shared keys, default values and integer request codes as compile-time constants. The code
 * that writes a value under a key and the code that reads it back then use the same spelling.
 */
package com.pelnenix.math.utils

internal object AppConstants {
    const val defaultLanguage = "en"
    const val languageKey = "language"
    const val mathEngineMajorVersionKey = "mathEngineMajorVersion"
    const val inputCorrelationUuidKey = "inputCorrelationUuid"

    // nav keys:
    const val lastHomeTabExtra = "EXTRA_LAST_HOME_TAB"
    const val homeTabRequestCode = 13

    const val mathSolutionKey = "math_solution"
    const val latexArgKey = "ARG_LATEX"
    const val graphRequestCode = 3333
    const val graphContentExtra = "EXTRA_GRAPH_CONTENT"
    const val firstTimeUserKey = "First_Time_User"
    const val mathCategory = "Math"
    const val experimentsCategory = "Experiments"
    const val fcUserIdKey = "FC_USER_ID"
}
