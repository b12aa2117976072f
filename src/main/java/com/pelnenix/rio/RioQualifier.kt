/*
 * Declares a runtime-retained annotation that marks the event sender for injection.
 */
package com.pelnenix.rio

@Retention(AnnotationRetention.RUNTIME)
annotation class RioQualifier
