package com.pelnenix.featureconfiguration

/**
 * The variables of one feature; each getter gives null while the feature is off.
 */
interface IConfigurationByFeature {
    val featureKey: String

    fun getBoolean(variableKey: String): Boolean?
    fun getDouble(variableKey: String): Double?
    fun getInteger(variableKey: String): Int?
    fun getString(variableKey: String): String?
}
