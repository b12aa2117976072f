/*
 * An Adobe action name paired with its context data map.
 */
package com.pelnenix.sdk.analytics.adobe

data class AdobeAction(val action: String, val contextData: Map<String, Any>)
