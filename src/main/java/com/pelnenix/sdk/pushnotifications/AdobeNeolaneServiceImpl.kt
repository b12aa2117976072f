package com.pelnenix.sdk.pushnotifications

import android.content.Context
import app.soap.ServiceClient
import app.soap.ServiceException
import com.pelnenix.config.Foundation
import com.pelnenix.sdk.auth.UserService
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.pushnotifications.callback.PushCallback
import com.pelnenix.sdk.pushnotifications.callback.PushNotificationException
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message
import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The marketing-campaign client. It is also the push callback of the campaign server: a new push
 * token is registered there, and the campaign's messages report their display and their tap.
 */
@Singleton
class AdobeNeolaneServiceImpl(
    val foundation: Foundation,
    val userService: UserService,
    val context: Context
) : PushCallback(), AdobeNeolaneService {

    override suspend fun getNotificationTokenId(): String? {
        // Suspends until the Firebase instance-ID task completes; the listener resumes the
        // coroutine with the token.
        // Without a configured Firebase app (no google-services values in this build) the instance
        // id can't be had: as for a failed task, the token is UNDEFINED_TOKEN.
        return try {
            suspendCoroutine { continuation: Continuation<String?> ->
                FirebaseInstanceId.getInstance()
                    .instanceId
                    .addOnCompleteListener(TokenCompleteListener(continuation))
            }
        } catch (e: IllegalStateException) {
            Logger.e("firebaseTokenId unavailable: " + e.message)
            UNDEFINED_TOKEN
        }
    }

    override suspend fun registerNeolane(pushTokenId: String?): Boolean {
        // Returns false without contacting the service unless a user is logged in and the feature
        // is enabled in config.
        if (!userService.isLoggedIn() || !foundation.adobeNeolaneServiceEnabled) {
            return false
        }

        // A null or empty token is still registered, sent as UNDEFINED_TOKEN.
        val tokenId = if (pushTokenId.isNullOrEmpty()) UNDEFINED_TOKEN else pushTokenId
        val serviceClient = ServiceClient.getInstance()
        serviceClient.setMarketingServerUrl(foundation.adobeNeolaneCampaign.marketingHostUrl)
        serviceClient.setMobileAppUuid(foundation.adobeNeolaneCampaign.integrationKey)
        serviceClient.setTrackingServerUrl(foundation.adobeNeolaneCampaign.marketingTrackingHost)
        val marketingTrackingHost =
            foundation.adobeNeolaneCampaign.marketingTrackingHost
        val marketingHostUrl = foundation.adobeNeolaneCampaign.marketingHostUrl
        val integrationKey = foundation.adobeNeolaneCampaign.integrationKey
        Logger.i("PushNotificationServers pushTokenId=$pushTokenId MarketingHostUrl=$marketingHostUrl IntegrationKey=$integrationKey MarketingTrackingHost=$marketingTrackingHost")
        // Returns true only if the call throws neither ServiceException nor IOException; any other exception
        // propagates to the caller.
        // A blocking HTTP call: off the caller's (splash: main) thread.
        try {
            withContext(Dispatchers.IO) {
                serviceClient.registerDevice(
                    tokenId,
                    userService.getPelnenixId(),
                    null,
                    context
                )
            }
            return true
        } catch (se: ServiceException) {
            Logger.e("Adobe Neolane exception=" + se.getErrorMessage())
        } catch (ex: IOException) {
            Logger.e("Adobe Neolane general exception=" + ex.message)
        }
        return false
    }

    override fun onRegistered(deviceToken: String?) {
        if (!runBlocking { registerNeolane(deviceToken) }) {
            throw PushNotificationException(IllegalStateException("campaign registration failed"))
        }
    }

    override fun onMessageReceived(message: Message) = track(message, TRACK_IMPRESSION)

    override fun onTap(message: Message) = track(message, TRACK_CLICK)

    /** A campaign message carries its mailing id and delivery id in its extras; others are not tracked. */
    private fun track(message: Message, type: Int) {
        val mailingId = message.extras?.get(MAILING_ID_KEY)?.toIntOrNull() ?: return
        val deliveryId = message.extras[DELIVERY_ID_KEY] ?: return
        val serviceClient = ServiceClient.getInstance()
        serviceClient.setTrackingServerUrl(foundation.adobeNeolaneCampaign.marketingTrackingHost)
        try {
            if (type == TRACK_CLICK) serviceClient.trackClick(mailingId, deliveryId)
            else serviceClient.trackImpression(mailingId, deliveryId)
        } catch (se: ServiceException) {
            Logger.e("Adobe Neolane tracking exception=" + se.errorCode)
        } catch (ex: IOException) {
            Logger.e("Adobe Neolane tracking exception=" + ex.message)
        }
    }

    companion object {
        const val UNDEFINED_TOKEN = "undefined"
        const val MAILING_ID_KEY = "_mId"
        const val DELIVERY_ID_KEY = "_dId"
        private const val TRACK_IMPRESSION = 1
        private const val TRACK_CLICK = 2
    }
}
