/*
 * Tracks whether the user is authorized and reports changes both through a LiveData and through
 * registered listeners. At construction it registers hooks with HooksManager: SignIn and SignUp
 * mark the user authorized and SignOut marks them unauthorized. It then seeds the state from
 * UserService. Each hook posts the new state to the LiveData and launches a main-thread coroutine
 * that calls every listener. Listeners may be added or removed from any thread.
 */
package com.pelnenix.sdk.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.hook.HookPolicy
import com.pelnenix.sdk.auth.hook.HooksManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *  Responsible for dispatching authentication state changes, once they're changed.
 *  In case there are listeners to the state transactions, they can listen to it by implementing [OnStateChangeListener]
 */
@Singleton
class AuthStateNotifier @Inject constructor(hooksManager: HooksManager, userService: UserService) {

    /**
     * Callback pair that is called on the main thread after a sign-in or sign-up hook fires
     * (authorized) or a sign-out hook fires (unauthorized).
     */
    interface OnStateChangeListener {

        fun onUserUnauthorized()
        fun onUserAuthorized()
    }

    private val _authState = MutableLiveData<AuthState>()
    val authState: LiveData<AuthState> = _authState

    /**
     * The set is backed by a ConcurrentHashMap, so the main-thread loop can iterate it while other
     * threads add or remove listeners without a ConcurrentModificationException. Registering the
     * same listener twice keeps only one entry.
     */
    private val listeners: MutableSet<OnStateChangeListener> =
            Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * The hooks are registered before the initial state is set, so a hook that fires afterwards
     * replaces the seeded value.
     */
    init {
        initHook(hooksManager)
        postInitialState(userService)
    }

    fun registerListener(signInListener: OnStateChangeListener) {
        listeners.add(signInListener)
    }


    fun unregisterListener(onStateChangeListener: OnStateChangeListener) {
        listeners.remove(onStateChangeListener)
    }


    /**
     *  Posts [AuthState.Authorized] and notifies the registered listeners on the main thread.
     */
    private fun notifyUserAuthorized(): Boolean {
        // postValue hands the update to the main thread, so several posts made before it runs
        // collapse into the last one.
        _authState.postValue(AuthState.Authorized)
        // Listener calls run in a separate coroutine, so they may run before or after observers
        // see the new LiveData value.
        GlobalScope.launch(Dispatchers.Main) {
            listeners.forEach { it ->
                it.onUserAuthorized()
            }
        }
        return true
    }

    /**
     *  Posts [AuthState.Unauthorized] and notifies the registered listeners on the main thread.
     */
    private fun notifyUserUnauthorized(): Boolean {
        _authState.postValue(AuthState.Unauthorized)
        GlobalScope.launch(Dispatchers.Main) {
            listeners.forEach { it ->
                it.onUserUnauthorized()
            }
        }
        return true
    }

    private fun initHook(hooksManager: HooksManager) {
        val policy = HookPolicy(false)

        hooksManager.addHook({ notifyUserAuthorized() },
                policy,
                AuthServices.Type.SignIn)

        hooksManager.addHook({ notifyUserAuthorized() },
                policy,
                AuthServices.Type.SignUp)

        hooksManager.addHook({ notifyUserUnauthorized() },
                policy,
                AuthServices.Type.SignOut)
    }


    private fun postInitialState(userService: UserService) {
        // The state is set with setValue instead of postValue, so the constructor must run on the
        // main thread. Observers see a value at once instead of waiting for the first hook.
        _authState.value = if (userService.isLoggedIn()) AuthState.Authorized else AuthState.Unauthorized
    }

}
