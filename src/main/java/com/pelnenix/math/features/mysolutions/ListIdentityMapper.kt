/*
 * RxJava mapping Function that returns the same list instance it receives.
 */
package com.pelnenix.math.features.mysolutions

import io.reactivex.functions.Function

object ListIdentityMapper :
    Function<List<MySolution>, List<MySolution>> {
    override fun apply(it: List<MySolution>) = it
}
