/*
 * Runs sign in, sign up, sign out, session refresh and password reset, each through a provider
 * picked from AuthProviderRegistry and mostly on an IO-dispatched scope. A flow calls the
 * provider, then runs the hooks for its type, maps any APIError to an SDK error, and ends in
 * notifyAndReport, which tracks analytics and posts an auth event. When EvreRen is enabled and a
 * 403 body is classified as one of its blocks, the flow is handed to PXManager. On success the
 * same sign or refresh is run again on the IO scope; on failure the session is signed out without
 * reporting. All scopes share one SupervisorJob, so a failing child does not cancel its siblings.
 */
package com.pelnenix.sdk.auth.api.impl

import android.app.Activity
import com.pelnenix.config.Foundation
import com.pelnenix.sdk.analytics.AuthAnalytics
import com.pelnenix.sdk.auth.AuthState2
import com.pelnenix.sdk.auth.AuthResultMetadata
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.AuthErrorMapper.AuthError as SdkError
import com.pelnenix.sdk.auth.FacebookAuthManager
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.auth.api.AuthEventPublisher
import com.pelnenix.sdk.auth.api.AuthProviderRegistry
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.api.AuthServices.Credential
import com.pelnenix.sdk.auth.api.AuthServices.Providers
import com.pelnenix.sdk.auth.api.AuthServices.Type
import com.pelnenix.sdk.auth.api.AuthServices.Type.SignIn
import com.pelnenix.sdk.auth.api.AuthServices.Type.SignOut
import com.pelnenix.sdk.auth.api.AuthServices.Type.SignUp
import com.pelnenix.sdk.auth.hook.HooksManager
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.network.apiclient.APIError
import com.pelnenix.sdk.utils.Utils
import com.evreren.msdk.ActionResultCallback
import com.evreren.msdk.PXManager
import com.evreren.msdk.PXResponse.EnforcementType
import java.io.IOException
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Registers itself with the session store on construction and owns the coroutine job that every
 * async call here runs under.
 */
@Singleton
class AuthServicesImpl constructor(
        private val eventsRouter: AuthEventPublisher,
        private val hookManager: HooksManager,
        private var authApi: SuperAuthApi,
        userServiceApi: UserInfoService,
        private var signinAnalytics: AuthAnalytics,
        private var pelnenixAccountManager: SessionStore,
        facebookService: FacebookAuthManager,
        private val foundation: Foundation
) : AuthServices, CoroutineScope {

    companion object {
        private const val TAG = "AuthServicesImpl"
    }

    /**
     * Kotlin runs initializers in declaration order, so this block executes while authJob, both
     * scopes and authProviders are still null; nothing called from here may touch them.
     */
    init {
        pelnenixAccountManager.setAuthServices(this)
        trackLoginState(pelnenixAccountManager, signinAnalytics)
    }

    /**
     * Cancelling this job cancels work in coroutineContext, ioScope and mainScope together.
     */
    private val authJob = SupervisorJob()

    /**
     * This context carries no dispatcher, so a coroutine launched directly on this class runs on
     * Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext
        get() = authJob

    private val ioScope =  CoroutineScope(Dispatchers.IO + authJob)
    private val mainScope = CoroutineScope(Dispatchers.Main + authJob)

    private val authProviders = AuthProviderRegistry(authApi, userServiceApi, pelnenixAccountManager, facebookService)

    /**
     * Because the context carries authJob, the block runs as a child of authJob rather than of the
     * caller's job.
     */
    override suspend fun resetPassword(email: String) = withContext(ioScope.coroutineContext) {
        resetPasswordInternal(email)
    }

    override suspend fun refresh(accountChangeEvent: AuthState2): SdkError = withContext(ioScope.coroutineContext) {
        refreshSession(accountChangeEvent)
    }

    /**
     * The action receives the same error that is returned, and on the normal path it is invoked on
     * the main thread.
     */
    override suspend fun signIn(provider: Providers, credential: Credential, action: (skkError: SdkError) -> Unit): SdkError =
            sign(Type.SignIn, provider, credential, action)

    override suspend fun signUp(provider: Providers, credential: Credential, action: (skkError: SdkError) -> Unit): SdkError =
            sign(Type.SignUp, provider, credential, action)

    override suspend fun signOut(reportAndNotify: Boolean?, activity: Activity?): SdkError = withContext(ioScope.coroutineContext) {
        signOutInternal(reportAndNotify, activity)
    }

    /**
     * Fire-and-forget variant: the refresh result is discarded and only surfaces through
     * notifyAndReport.
     */
    override fun refresh(accountChangeEvent: AuthState2, source: AuthRequestOptions.AuthRequestSource) {
        ioScope.launch { refreshSession(accountChangeEvent) }
    }

    /**
     * Runs on the caller's thread, including the provider's sign-out call and the SignOut hooks.
     */
    override fun signOut(reportAndNotify: Boolean, activity: Activity?, source: AuthRequestOptions.AuthRequestSource): SdkError =
            signOutInternal(reportAndNotify, activity)

    override fun signOut(activity: Activity?, source: AuthRequestOptions.AuthRequestSource): SdkError =
            signOutInternal(true, activity)

    /**
     * The result reaches options.onComplete on an IO thread, not the caller's.
     */
    override fun resetPassword(email: String, options: AuthRequestOptions) {
        ioScope.launch { options.onComplete(resetPasswordInternal(email)) }
    }

    private suspend fun sign(
            type: Type,
            provider: Providers,
            credential: Credential,
            action: (authError: SdkError) -> Any?
    ) = withContext(ioScope.coroutineContext) {
        performSign(type, provider, credential, action)
    }

    /**
     * Blocking core of sign in and sign up, also re-entered from the captcha success callback with
     * the same arguments.
     */
    private fun performSign(
            type: Type,
            provider: Providers,
            credential: Credential,
            action: (authError: SdkError) -> Any?
    ): SdkError {
        AuthServices.log(TAG, "${type.name} ${provider.name}")

        var authError = SdkError.Ok
        // An existing session short-circuits with Ok, without contacting any provider; the action
        // runs on the current IO thread here, not on main.
        if (pelnenixAccountManager.isLoggedIn) {
            action(authError)
            return authError
        }
        // Only Pelnenix credentials are checked locally. Other providers go straight to their own
        // signIn or signUp.
        if (provider == Providers.Pelnenix &&
                !Utils.isValidCredentials(credential.email, credential.password)) {
            authError = SdkError.InvalidParameters
            action(authError)
            return authError
        }

        val authProvider = authProviders.getProvider(provider)
        // Create REST call
        var resultMetadata: AuthResultMetadata? = null
        var apiError: APIError? = null
        try {
            // For any other type resultMetadata stays null and the hooks below still run.
            when (type) {
                SignIn -> resultMetadata = authProvider.signIn(credential)
                SignUp -> resultMetadata = authProvider.signUp(credential)
                else -> { }
            }
        } catch (e: APIError) {
            apiError = e
        }

        // Hooks run only after the provider call succeeded, and a hook APIError is handled exactly
        // like a provider error.
        if (apiError == null) {
            try {
                hookManager.executeHooks(type)
            } catch (e: APIError) {
                apiError = e
            }
        }

        apiError?.let {
            authError = AuthErrorMapper.mapApiError(it)
            AuthServices.log(TAG, "Error: ${authError.name}")
            // Blocks this IO thread until the block finishes on the main thread. Credentials are
            // kept when a captcha flow was started or when the error is FacebookMergeRequired, and
            // cleared otherwise.
            runBlocking(mainScope.coroutineContext) {
                AuthServices.log(TAG, "Run Captcha: ${authError.name}")
                if (!handleSignCaptcha(it, type, provider, credential, action) &&
                        authError != SdkError.FacebookMergeRequired) {
                    AuthServices.log(TAG, "No need in captcha, sign out: ${authError.name}")
                    pelnenixAccountManager.clearCredentials()
                }
            }
        }

        // While a captcha is pending, nothing is reported and the action is not called; a
        // successful captcha reruns performSign, which reports and calls the action then.
        if (!isCaptchaRequired(apiError)) {
            // The provider's isUserCreated overrides the requested type for reporting, for example
            // a SignIn that created a new user is reported as SignUp.
            resultMetadata?.isUserCreated?.let { isUserCreated ->
                val eventType = when (type) {
                    SignIn, SignUp -> {
                        if (isUserCreated) SignUp else SignIn
                    }
                    else -> type
                }

                notifyAndReport(eventType, provider, authError)
            } ?: run {
                Logger.w("asyncSign: resultMetadata.isUserCreated is null. Passed AuthServices.Type will be used for analytics = [${type.name}]")
                notifyAndReport(type, provider, authError)
            }
            AuthServices.log(TAG, "Complete ${type.name}  and notify and report with result: ${authError.name}")
            // Blocks until the action has run on the main thread, so the return below happens
            // after it.
            runBlocking(mainScope.coroutineContext) { action(authError) }
        }

        return authError
    }

    /**
     * Refresh reuses the SignIn hooks and, unlike sign, reports Type.Refresh even while a captcha
     * is pending.
     */
    private fun refreshSession(accountChangeEvent: AuthState2): SdkError {
        AuthServices.log(TAG, "refresh")
        var authError = SdkError.Ok
        try {
            hookManager.executeHooks(SignIn)
        } catch (e: APIError) {
            authError = AuthErrorMapper.mapApiError(e)
            if (!handleRefreshCaptcha(e, accountChangeEvent) &&
                    authError != SdkError.FacebookMergeRequired) {
                pelnenixAccountManager.clearCredentials()
            }
        }
        val loginType = pelnenixAccountManager.loginType
        // The provider comes from the stored login type, not from a caller argument.
        val provider: Providers = providerFromLoginType(loginType)
        notifyAndReport(Type.Refresh, provider, authError)
        return authError

    }

    /**
     * Outstanding authApi requests are cancelled before the provider signs out.
     */
    private fun signOutInternal(reportAndNotify : Boolean?, activity: Activity?): SdkError {
        AuthServices.log(TAG, "signOut(reportAndNotify=${reportAndNotify})")
        authApi.cancelAllRequests()
        val loginType = pelnenixAccountManager.loginType
        val provider : Providers = providerFromLoginType(loginType)
        var authError : SdkError
        val authProvider = authProviders.getProvider(provider)
        // If the provider's signOut throws, the SignOut hooks are skipped and the mapped error is
        // returned.
        try {
            authError = authProvider.signOut(activity)
            hookManager.executeHooks(SignOut)
        } catch (e: APIError) {
            authError = AuthErrorMapper.mapApiError(e)
        }
        // A null flag is treated as false, so nothing is reported.
        if (reportAndNotify == true) {
            // This is always reported under Pelnenix, whatever provider the session used.
            notifyAndReport(SignOut, Providers.Pelnenix, authError)
        }
        return authError
    }

    private fun resetPasswordInternal(email: String): SdkError {
        AuthServices.log(TAG, "resetPassword ")

        // A malformed email returns InvalidParameters without calling the provider or reporting
        // anything.
        if (!Utils.validEmailFormat(email)) {
            return SdkError.InvalidParameters
        }
        var authError: SdkError
        // Uses the registry's no-argument provider, and the result below is always reported under
        // Pelnenix.
        val authProvider = authProviders.getProvider()
        try {
            authProvider.resetPassword(email)
            authError = SdkError.Ok
        } catch (e: APIError) {
            authError = AuthErrorMapper.mapApiError(e)
        }

        notifyAndReport(Type.Reset, Providers.Pelnenix, authError)
        return authError
    }

    /**
     * Analytics are tracked before the event is posted; every call here leaves analyticsSource at
     * its default.
     */
    private fun notifyAndReport(type: Type, provider: Providers, result: SdkError = SdkError.Ok,
                                analyticsSource : String? = Providers.Pelnenix.name) = run {
        trackAuthEvent(type, provider, signinAnalytics, analyticsSource, result)
        eventsRouter.postAuthEvent(type, result)
    }

    /**
     * A captcha is needed only when EvreRen is enabled, the status is 403, and the EvreRen
     * SDK classifies the body as one of its own blocks.
     */
    private fun isCaptchaRequired(error: APIError?): Boolean {
        // Enabled and require Captcha check
        val isCaptcha =
                foundation.evreRen?.enabled == true && error != null
                        && error.statusCode == 403
                        && (PXManager.checkError(error.rawResponse).enforcement() != EnforcementType.NOT_PX_BLOCK)
        AuthServices.log(TAG, "isCaptchaRequired ? ${isCaptcha}")
        return isCaptcha
    }

    /**
     * Returns true only when the PXManager flow was started. The retry reruns performSign with
     * identical arguments and can therefore reach this point again if the next attempt is also
     * blocked.
     */
    private fun handleSignCaptcha(
            error: APIError,
            type: Type, provider: Providers,
            credential: Credential,
            action: (authError: SdkError) -> Any?): Boolean {
        if (isCaptchaRequired(error)) {
            onCaptchaRequired(
                    apiError = error,
                    scope = ioScope,
                    authAnalytics = signinAnalytics,
                    source = credential.source,
                    successAction = { performSign(type, provider, credential, action) },
                    failAction = {
                        signOutInternal(false, null)
                    }
            )
            return true
        } else {
            return false
        }
    }

    /**
     * Same contract as handleSignCaptcha, but the retry is refreshSession and the analytics source
     * is the fixed string "Refresh".
     */
    private fun handleRefreshCaptcha(error: APIError, accountChangeEvent: AuthState2): Boolean {
        if (isCaptchaRequired(error)) {
            onCaptchaRequired(
                    apiError = error,
                    scope = ioScope,
                    authAnalytics = signinAnalytics,
                    source = "Refresh",
                    successAction = { refreshSession(accountChangeEvent) },
                    failAction = {
                        signOutInternal(false, null)
                    }
            )
            return true
        } else {
            return false
        }
    }

    private fun onCaptchaRequired(apiError: APIError,
                                  scope: CoroutineScope,
                                  authAnalytics: AuthAnalytics,
                                  source: String? = Providers.Pelnenix.name,
                                  successAction: () -> SdkError,
                                  failAction: () -> SdkError) {
        // The enforcement type picks the analytics view: BLOCK and CAPTCHA are tracked, any other
        // type is not, but handleResponse is still called for every type.
        val response = PXManager.checkError(apiError.rawResponse)
        AuthServices.log(TAG, "onCaptchaRequested[${apiError.reason}]: ${response.enforcement().name}")

        when (response.enforcement()) {
            EnforcementType.BLOCK -> authAnalytics.trackBlockScreenView(source)
            EnforcementType.CAPTCHA -> authAnalytics.trackCaptchaView(source)
            else -> {}
        }

        PXManager.handleResponse(response, object : ActionResultCallback {

            override fun onFailure(exception: IOException) {
                AuthServices.log(TAG, "PXManager.handleResponse: onFailure()")
                authAnalytics.trackCaptchaFailure("")
                // The failure callback blocks its calling thread until the action completes on the
                // IO scope, while the success action is launched on that scope. On failure the
                // session is signed out without reporting or notifying.
                runBlocking(scope.coroutineContext) {
                    failAction()
                }
            }

            // successAction is launched without waiting, and its returned error is discarded here
            // because the retried flow reports its own result.
            override fun onSuccess() {
                AuthServices.log(TAG, "PXManager.handleResponse: onSuccess()")
                authAnalytics.trackCaptchaSuccess("")
                scope.launch {
                    successAction()
                }
            }

        })
    }

}
