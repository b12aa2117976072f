package com.pelnenix.sdk.iap

import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog that holds the paywall when it is shown as a dialog: no title, the paywall's own views.
 */
class IAPPaywallDialog(context: Context) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }
}
