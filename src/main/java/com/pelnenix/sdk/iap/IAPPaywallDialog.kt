/*
 * An AppCompatDialog that removes the title bar in its initializer, which runs before any content
 * view can be set.
 */
package com.pelnenix.sdk.iap

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog that holds the paywall when it is shown as a dialog: no title, the paywall's own views.
 */
class IAPPaywallDialog(context: Context) : AppCompatDialog(context) {

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
