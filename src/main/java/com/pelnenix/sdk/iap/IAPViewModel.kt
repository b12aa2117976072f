/*
 * Connects a paywall library to the UI through LiveData. onPaywallCreate sets the metadata and
 * opens the paywall with this object as the callback target. The library then reports product
 * info, progress, grants, errors and cancellations, and each is turned into a posted view state. A
 * purchase starts only for a logged-in user; otherwise the user is asked to authorize, and
 * onAuthorizeRequestComplete checks access again and retries the purchase. Auth changes come
 * through a listener registered in init, and onCleared detaches the paywall, removes that listener
 * and cancels the coroutines.
 */
package com.pelnenix.sdk.iap

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.iap.PelnenixIAP
import app.iap.IapGrantReason as IAPGrantReason
import app.iap.IAPPaywall
import app.iap.IAPPaywall.IAPPaywallActions
import app.iap.IAPPaywallMessage
import app.iap.IAPPaywallMetadata
import app.iap.UserStatus as IAPUserStatus
import com.pelnenix.iap.models.IAPProduct
import com.pelnenix.sdk.auth.AuthStateNotifier
import com.pelnenix.sdk.auth.UserService
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.log.Logger
import app.access.AccessCallback
import app.access.AccessManager
import com.pelnenix.sdk.utils.livedata.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Acts as the paywall, the paywall listener and the auth listener at once, and the notifier holds
 * a reference to it until onCleared unregisters it.
 */
data class IAPViewModel(
    private val pelnenixIAP: PelnenixIAP,
    private val subscriptionManager: AccessManager,
    private val userService: UserService,
    private val authServices: AuthServices,
    private val authStateNotifier: AuthStateNotifier) : ViewModel(),
    IAPPaywall,
    AuthStateNotifier.OnStateChangeListener {

    // region IAPPaywall

    override lateinit var metadata: IAPPaywallMetadata

    /**
     * Callbacks post with postValue, so they may arrive on any thread.
     */
    private val _iapPaywallState: MutableLiveData<IAPPaywallState> = MutableLiveData()
    val iapPaywallState: LiveData<IAPPaywallState> = _iapPaywallState
    /**
     * Both stay null until onProductInfoReady, so the actions?. calls do nothing before then.
     */
    private var actions: IAPPaywallActions? = null
    private var product: IAPProduct? = null

    /**
     * Cancelling the job also stops any access check still suspended in fetchSubscriptionStatus.
     */
    override fun onCleared() {
        super.onCleared()
        actions?.detachPaywall()
        authStateNotifier.unregisterListener(this)
        viewModelJob.cancel()
    }

    override fun onUserUnauthorized() {
        postAuthState(false)
    }

    /**
     * The status is sent to the paywall from a coroutine, while the auth state is posted at once
     * without waiting for it.
     */
    override fun onUserAuthorized() {
        viewModelScope.launch {
            actions?.sendUserStatus(fetchSubscriptionStatus())
        }
        postAuthState(true)
    }

    /**
     * Suspends until checkAccess calls back, then pairs the login flag with the access result; the
     * empty resume lambda means cancellation needs no cleanup.
     */
    private suspend fun fetchSubscriptionStatus(): IAPUserStatus {
        Logger.d("fetchSubscriptionStatus")
        return suspendCancellableCoroutine { continuation ->
            subscriptionManager.checkAccess(object : AccessCallback {
                override fun onAccessResult(hasAccess: Boolean) {
                    continuation.resume(
                        IAPUserStatus.create(subscriptionManager.isUserLoggedIn(), hasAccess)
                    ) { }
                }
            })
        }
    }

    // endregion

    // region IAPPaywallListener

    override fun onProgress(progress: Boolean, message: IAPPaywallMessage?) {
        Logger.d("onProgress: progress [$progress], message [$message]")
        if (progress) {
            // A null message gives Show(null).
            _progressState.postValue(ProgressState.Show(message?.message))
        }
        else {
            _progressState.postValue(ProgressState.Hide)
        }
    }

    override fun onProductInfoReady(product: IAPProduct, actions: IAPPaywallActions) {
        Logger.d("onProductInfoReady: product [$product]")
        this.actions = actions
        this.product = product
        _iapPaywallState.postValue(IAPPaywallState.ProductReady(product))
    }


    override fun onSubscriptionGranted(reason: IAPGrantReason) {
        Logger.d("onSubscriptionGranted: reason [$reason]")
        // The product is passed as stored, so it is null if no product info has arrived.
        _iapPaywallState.postValue(IAPPaywallState.PurchaseSuccess(product))
    }

    override fun onError(error: IAPPaywallMessage) {
        Logger.d("onError: error [$error]")
        _iapPaywallState.postValue(IAPPaywallState.Error(error.message, product))
    }

    override fun onPurchaseCanceledByUser() {
        Logger.d("onPurchaseCanceledByUser: product [$product]")
        // Posting ProductReady again puts the offer back on screen so the user can retry; without
        // product info the state falls back to an error.
        if (product != null) {
            _iapPaywallState.postValue(IAPPaywallState.ProductReady(product!!))
        }
        else {
            _iapPaywallState.postValue(IAPPaywallState.Error("Missing product info", null))
        }
    }

    fun onUserConfirmPurchase(product: IAPProduct, activity: Activity) {
        Logger.d("OnUserConfirmPurchase: product = [$product], is user SignedIn = [${subscriptionManager.isUserLoggedIn()}]")
        // For a logged-out user no purchase starts; Paywall(true) asks for auth, and
        // onAuthorizeRequestComplete later resumes the purchase.
        if (subscriptionManager.isUserLoggedIn())
            actions?.purchase(product, activity)
        else {
            postAuthRequired(AuthorizationRequired.Paywall(true))
        }
    }

    fun onAuthorizeRequestComplete(activity: Activity) {
        viewModelScope.launch {
            val status = fetchSubscriptionStatus()
            // The purchase is retried only for a signed-in non-subscriber; a subscriber or a
            // signed-out user gets no further action.
            if (status is IAPUserStatus.SignedIn && status.isSubscriber.not()) {
                product?.let { onUserConfirmPurchase(it, activity) }
            }
        }
    }

    // endregion

    // region View states

    private val _authRequired = MutableLiveData<LiveEvent<AuthorizationRequired>>()
    /**
     * Each post wraps the trigger in a new LiveEvent.
     */
    val authRequired: LiveData<LiveEvent<AuthorizationRequired>> = _authRequired

    private val _authState = MutableLiveData<AuthState>()
    val authState: LiveData<AuthState> = _authState

    private val _progressState = MutableLiveData<ProgressState>()
    val progressState: LiveData<ProgressState> = _progressState

    // endregion View states

    private val viewModelJob = Job()
    /**
     * Launched blocks run on the main thread, and the shared job lets onCleared cancel them all
     * together.
     */
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        authStateNotifier.registerListener(this)
        // Gives observers an auth state before any notifier callback arrives.
        postAuthState(subscriptionManager.isUserLoggedIn())
    }

    private fun startPurchase() {
        Logger.d("onPurchaseStarted")
        pelnenixIAP.showPaywall(this)
    }

    // region User Actions

    fun onMissingMembershipChangeEmailAddress() {
        Logger.d("onMissingMembershipChangeEmailAddress")
        viewModelScope.launch {
            authServices.signOut(true, null)
            // Posted inside the coroutine, so it follows the signOut call.
            postAuthRequired(AuthorizationRequired.MissingMembership)
        }
    }

    fun onUserCancelPurchase() {
        Logger.d("OnUserCancelPurchase")
        // Does nothing until product info has supplied the actions.
        actions?.cancelPurchase()
    }

    // endregion User Actions

    // region Private methods

    private fun postAuthState(isAuthorized: Boolean) {
        val state: AuthState = if (isAuthorized) {
            // The email is read at the moment of posting, not cached.
            AuthState.Authorized(userEmail = userService.getEmail())
        }
        else {
            AuthState.Unauthorized
        }
        _authState.postValue(state)
    }

    private fun postAuthRequired(trigger: AuthorizationRequired) {
        _authRequired.postValue(LiveEvent(trigger))
    }

    // endregion Private methods

    fun onPaywallCreate(analyticsSource: String) {
        // metadata is lateinit and must be set before showPaywall hands this object to the
        // library.
        metadata = IAPPaywallMetadata(analyticSource = analyticsSource)
        startPurchase()
    }
}
