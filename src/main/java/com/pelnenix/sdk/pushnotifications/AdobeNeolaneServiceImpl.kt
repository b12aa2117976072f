package com.pelnenix.sdk.pushnotifications

import android.content.Context
import app.soap.b_2
import app.soap.d_2
import com.pelnenix.config.Foundation
import com.pelnenix.sdk.auth.UserService
import com.pelnenix.sdk.log.Logger
import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

@Singleton
class AdobeNeolaneServiceImpl(
    val foundation: Foundation,
    val userService: UserService,
    val context: Context
) : AdobeNeolaneService {

    override suspend fun getNotificationTokenId(): String? {
        // Suspends until the Firebase instance-ID task completes; the listener resumes the
        // coroutine with the token.
        return suspendCoroutine { continuation: Continuation<String?> ->
            FirebaseInstanceId.getInstance()
                .instanceId
                .addOnCompleteListener(TokenCompleteListener(continuation))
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
        val serviceClient = b_2.e()
        serviceClient.b(foundation.adobeNeolaneCampaign.marketingHostUrl)
        serviceClient.a(foundation.adobeNeolaneCampaign.integrationKey)
        serviceClient.c(foundation.adobeNeolaneCampaign.marketingTrackingHost)
        val marketingTrackingHost =
            foundation.adobeNeolaneCampaign.marketingTrackingHost
        val marketingHostUrl = foundation.adobeNeolaneCampaign.marketingHostUrl
        val integrationKey = foundation.adobeNeolaneCampaign.integrationKey
        Logger.i("PushNotificationServers pushTokenId=$pushTokenId MarketingHostUrl=$marketingHostUrl IntegrationKey=$integrationKey MarketingTrackingHost=$marketingTrackingHost")
        // Returns true only if the call throws neither d_2 nor IOException; any other exception
        // propagates to the caller.
        try {
            serviceClient.a(
                tokenId,
                userService.getPelnenixId(),
                null,
                context
            )
            return true
        } catch (se: d_2) {
            Logger.e("Adobe Neolane exception=" + se.b())
        } catch (ex: IOException) {
            Logger.e("Adobe Neolane general exception=" + ex.message)
        }
        return false
    }

    companion object {
        const val UNDEFINED_TOKEN = "undefined"
    }
}
