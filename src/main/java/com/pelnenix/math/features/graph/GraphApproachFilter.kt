/*
 * Answers whether an approach name appears in the type1 or type2 lists of the config data from
 * ConfigRegistry. The lists are read once, in the constructor, and every check is an exact string
 * match.
 */
package com.pelnenix.math.features.graph

import app.analytics.ConfigRegistry
import com.pelnenix.config.ConfigData

class GraphApproachFilter {
    private val type1Approaches: MutableList<String>
    private val type2Approaches: MutableList<String>

    init {
        // The cast throws ClassCastException if the registry returns some other type.
        val configData = ConfigRegistry.getConfigData() as ConfigData
        type1Approaches = configData.graphApproachType.type1
        type2Approaches = configData.graphApproachType.type2
    }

    fun isType1(approach: String) : Boolean {
        return type1Approaches.contains(approach)
    }

    fun isSupported(approach: String) : Boolean {
        return isInAnyType(approach) || isType1(approach)
    }

    fun isInAnyType(approach: String) : Boolean {
        return type1Approaches.contains(approach) || type2Approaches.contains(approach)
    }
}
