package app.iap

/**
 * Progress is left as is unless clearProgress is true.
 */
internal fun IAPPaywall.onError(error: IAPPaywallMessage, clearProgress: Boolean) {
    if (clearProgress) {
        setProgress(false, null)
    }

    showError(error)
}
