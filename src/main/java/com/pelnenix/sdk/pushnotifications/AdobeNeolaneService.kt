/*
 * Declares fetching a push token and registering it, reporting success as a Boolean.
 */
package com.pelnenix.sdk.pushnotifications

import javax.inject.Singleton

@Singleton
interface AdobeNeolaneService {

    suspend fun getNotificationTokenId(): String?

    suspend fun registerNeolane(tokenId: String?): Boolean
}
