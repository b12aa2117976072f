package app.iap

/**
 * Progress is left as is unless clearProgress is true.
 */
internal fun IAPPaywall.onError(error: IAPPaywallMessage, clearProgress: Boolean) {
    if (clearProgress) {
        setLoading(false, null)
    }

    showError(error)
}

/**
 * A loading failure: the progress is cleared when the error is shown as the paywall's dialog.
 */
internal fun IAPPaywall.reportError(error: IAPPaywallMessage, showDialog: Boolean) {
    onError(error, clearProgress = showDialog)
}
