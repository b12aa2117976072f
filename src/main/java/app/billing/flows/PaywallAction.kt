/*
 * Paywall user actions: confirming a product purchase from an activity, cancelling the purchase,
 * or becoming authorized with a status.
 */
package app.billing.flows

import android.app.Activity
import app.iap.UserStatus
import com.pelnenix.iap.models.IAPProduct

internal sealed class PaywallAction {
    data class OnUserConfirmPurchase(
        val product: IAPProduct,
        val activity: Activity
    ) : PaywallAction()

    object OnUserCancelPurchase : PaywallAction()

    data class OnUserAuthorized(
        val userStatus: UserStatus
    ) : PaywallAction()
}
