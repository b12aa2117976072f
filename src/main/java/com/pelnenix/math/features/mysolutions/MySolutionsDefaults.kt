package com.pelnenix.math.features.mysolutions

/**
 * Default page size of ten; private, so visible only inside this file.
 */
private const val DEFAULT_LIMIT: Int = 10
