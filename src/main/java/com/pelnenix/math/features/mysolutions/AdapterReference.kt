/*
 * Gives reflective get and set access to the adapter property of a bound MySolutionsFragment, on
 * top of Kotlin's MutablePropertyReference0. Both accessors cast the stored receiver back to the
 * fragment.
 */
package com.pelnenix.math.features.mysolutions

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/* synthetic class */ internal class AdapterReference(receiver: MySolutionsFragment): MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as MySolutionsFragment).adapter
    }

    /**
     * Any value that is neither a MySolutionsRecyclerViewAdapter nor null throws
     * ClassCastException here.
     */
    override fun set(value: Any?) {
        (this.receiver as MySolutionsFragment).adapter = value as MySolutionsRecyclerViewAdapter?
    }

    override val name: String get() = "adapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MySolutionsFragment::class.java)
    }

    /**
     * JVM getter signature that identifies the property to reflection.
     */
    override fun getSignature(): String {
        return "getAdapter()Lcom/pelnenix/math/features/mysolutions/MySolutionsRecyclerViewAdapter;"
    }
}
