/*
 * Supplies an IAPViewModel to ViewModelProvider, built from dependencies that Dagger injects into
 * the factory.
 */
package com.pelnenix.sdk.iap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.iap.PelnenixIAP
import com.pelnenix.sdk.auth.AuthStateNotifier
import com.pelnenix.sdk.auth.UserService
import com.pelnenix.sdk.auth.api.AuthServices
import app.access.AccessManager
import javax.inject.Inject

class IAPViewModelFactory @Inject constructor(
    val pelnenixIAP: PelnenixIAP,
    val subscriptionManager: AccessManager,
    val userService: UserService,
    val authServices: AuthServices,
    val authStateNotifier: AuthStateNotifier,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never inspected. Every call builds a new IAPViewModel from the five injected
     * dependencies, passed in constructor order, and casts it to T unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast cannot be verified at runtime because of type erasure, so the warning is
        // suppressed.
        @Suppress("UNCHECKED_CAST")
        return IAPViewModel(
            pelnenixIAP,
            subscriptionManager,
            userService,
            authServices,
            authStateNotifier,
        ) as T
    }
}
