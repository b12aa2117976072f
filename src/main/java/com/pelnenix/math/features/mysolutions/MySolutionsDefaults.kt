package com.pelnenix.math.features.mysolutions

/**
 * Default page size of ten.
 */
internal const val DEFAULT_LIMIT: Int = 10
