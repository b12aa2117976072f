/*
 * Holds a uid and term pair; toString prints it as Latex(uid=..., term=...).
 */
package com.pelnenix.math.features.mysolutions

data class LatexEntry(val uid: String, val term: String) {
    fun getTermText(): String {
        return term
    }

    fun getUidText(): String {
        return uid
    }

    override fun toString(): String = "Latex(uid=$uid, term=$term)"
}
