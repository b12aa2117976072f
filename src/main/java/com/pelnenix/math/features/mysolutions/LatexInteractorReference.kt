/*
 * Gives reflective get and set access to the latexInteractor property of a bound
 * MySolutionsFragment, on top of MutablePropertyReference0. Each accessor casts the stored
 * receiver back to the fragment before it reads or writes the field.
 */
package com.pelnenix.math.features.mysolutions

import com.pelnenix.math.features.latex.impl.LatexInteractorImpl
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/* synthetic class */ internal class LatexInteractorReference(receiver: MySolutionsFragment): MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as MySolutionsFragment).latexInteractor
    }

    /**
     * Any value that is neither a LatexInteractorImpl nor null throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as MySolutionsFragment).latexInteractor = value as LatexInteractorImpl?
    }

    override val name: String get() = "latexInteractor"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MySolutionsFragment::class.java)
    }

    /**
     * JVM getter signature that names the property and its type to reflection.
     */
    override fun getSignature(): String {
        return "getLatexInteractor()Lcom/pelnenix/math/features/latex/impl/LatexInteractorImpl;"
    }
}
