/*
 * Holds an in-memory list of hooks, each pairing a boolean action with a HookPolicy and an
 * AuthServices.Type. executeHooks runs the hooks of one type in insertion order. A hook fails by
 * returning false or by throwing. A mandatory failure throws APIError and skips the remaining
 * hooks, while an optional failure is ignored.
 */
package com.pelnenix.sdk.auth.hook

import com.pelnenix.sdk.auth.api.AuthServices
import app.analytics.ConfigManager
import com.pelnenix.sdk.network.apiclient.APIError

const val logTag: String = "HooksManagerImpl"

class HooksManager(val config: ConfigManager) {
    private val highOrderHooks: MutableList<Hook> = mutableListOf()

    data class Hook(
        val action: () -> Boolean,
        val policy: HookPolicy,
        val type: AuthServices.Type
    )

    fun addHook(action: () -> Boolean, policy: HookPolicy) {
        highOrderHooks.add(Hook(action, policy, AuthServices.Type.SignIn))
        highOrderHooks.add(Hook(action, policy, AuthServices.Type.SignUp))
    }

    /**
     * A two-argument call from Kotlin resolves to the overload above, which registers both types,
     * so this default only matters when type is omitted from Java.
     */
    fun addHook(action: () -> Boolean, policy: HookPolicy, type: AuthServices.Type = AuthServices.Type.SignIn): Boolean {
        return highOrderHooks.add(Hook(action, policy, type))
    }

    @Throws(APIError::class)
    fun executeHooks(type: AuthServices.Type) {
        AuthServices.log(logTag, " *** Start executeHooks executing")
        // filter returns a new list, so hooks added while these run are not executed in this pass.
        val hooksToExecute = highOrderHooks
            .filter { it.type == type }

        hooksToExecute.forEach {
            try {
                if (!it.action.invoke()) {
                    if (it.policy.mandatory) {
                        // This throw is caught by the catch below, which wraps it in a second
                        // APIError.
                        throw APIError("Hook failed")
                    }
                }
            } catch (t: Throwable) {
                if (it.policy.mandatory) {
                    throw APIError(t)
                }
            }
        }
    }
}
