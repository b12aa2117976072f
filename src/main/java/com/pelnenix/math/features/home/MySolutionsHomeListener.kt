/*
 * Callback through which a listener receives a selected integer position.
 */
package com.pelnenix.math.features.home

interface MySolutionsHomeListener {
    fun onPositionSelected(position: Int)
}
