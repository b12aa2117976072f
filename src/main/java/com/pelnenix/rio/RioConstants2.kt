/*
 * Holds one private string constant, storageKey, inside a companion object.
 */
package com.pelnenix.rio

class RioConstants2 {
    companion object {
        private const val storageKey = "riokeifhfeventskwi"
    }
}
