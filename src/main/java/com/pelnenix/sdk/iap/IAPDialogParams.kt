/*
 * Holds request codes, timing defaults and the argument key, and reads the paywall configuration
 * stored as a parcelable under that key in a fragment's arguments.
 */
package com.pelnenix.sdk.iap

// region Constants

private const val REQUEST_CODE_PURCHASE = 2001
private const val REQUEST_CODE_AUTH = 2002
private const val DEFAULT_TIMEOUT = 300
private const val DEFAULT_DELAY_MS = 300L
private const val PARAM_ARG_KEY = "IAPDialog.param_arg_key"

// endregion

/**
 * Reads the required paywall configuration from [IAPPaywallFragment] arguments
 */
internal fun readPaywallConfiguration(fragment: IAPPaywallFragment): IAPPaywallConfiguration {
    // Throws when the arguments are missing or hold nothing under the key.
    return fragment.arguments?.getParcelable(PARAM_ARG_KEY)
        ?: throw IllegalArgumentException("Failed to extract IAPDialogParams from Fragment arguments")
}
