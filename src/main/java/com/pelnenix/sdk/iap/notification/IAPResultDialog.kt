/*
 * Shows one alert dialog for the outcome of an in-app purchase or restore. The factory stores the
 * trigger and the contact-support policy as one parcelable in the fragment arguments. onCreate
 * reads that configuration back, and onCreateDialog picks one of four dialogs by trigger type.
 * When the policy carries email data, the failure dialogs open an email chooser whose body holds
 * the failure details in encoded JSON.
 */
package com.pelnenix.sdk.iap.notification

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.build.R
import com.pelnenix.sdk.iap.missing.MissingFormEmailUtils
import com.pelnenix.sdk.utils.Base64
import com.pelnenix.sdk.utils.BaseIntentUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import org.json.JSONArray
import org.json.JSONObject

/**
 * newInstance stores the configuration under this bundle key and getDialogConfig reads it back, so
 * both must use the same key.
 */
private const val PARAM_ARG_KEY = "IAPResultDialog.param_arg_key"
/**
 * These are the JSON field names inside the failure details that buildEmailBody builds.
 */
private const val IN_APP_PRODUCT_ID_KEY = "inAppProductId"
private const val PURCHASE_PAYLOAD_KEY = "purchasePayload"
private const val USER_ID_KEY = "userId"

/**
 * Throws when the fragment was built without newInstance, because then the arguments bundle or its
 * parcelable is missing.
 */
private fun IAPResultDialog.getDialogConfig(): IAPResultDialogConfiguration =
    arguments?.getParcelable(PARAM_ARG_KEY)
        ?: throw IllegalArgumentException("Failed to extract IAPResultDialogConfiguration from Fragment arguments")

@Instrumented
class IAPResultDialog : DialogFragment() {
    companion object {
        /**
         * This is the required way to build the dialog: the configuration goes into the arguments,
         * so it comes back with the fragment when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(
            trigger: IAPDialogTrigger,
            contactSupportFailedPolicy: ContactSupportFailedPolicy,
        ): IAPResultDialog = IAPResultDialog().apply {
            arguments = Bundle().apply {
                putParcelable(
                    PARAM_ARG_KEY,
                    IAPResultDialogConfiguration(trigger, contactSupportFailedPolicy),
                )
            }
        }
    }

    // Set in onCreate, which the fragment lifecycle runs before onCreateDialog, so the dialog
    // builders can read it directly.
    private lateinit var dialogConfig: IAPResultDialogConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogConfig = getDialogConfig()
    }

    // This when has no else branch, so any new IAPDialogTrigger subtype needs its own branch here
    // before the code compiles.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        when (val trigger = dialogConfig.trigger) {
            is IAPDialogTrigger.PurchaseSuccess -> buildCompleteSuccessDialog()
            is IAPDialogTrigger.RestoreSuccess -> buildRestoreSuccessDialog()
            is IAPDialogTrigger.CompletePurchaseFailure -> buildCompletePurchaseErrorDialog(trigger)
            is IAPDialogTrigger.RestoreFailure -> buildRestoreErrorDialog(trigger)
        }

    private fun buildCompleteSuccessDialog(): Dialog = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
        .setTitle(R.string.purchase_complete_dialog_title_success)
        .setMessage(R.string.purchase_complete_dialog_msg_success)
        .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
        .create()

    // It has its own title but reuses the purchase success message.
    private fun buildRestoreSuccessDialog(): Dialog = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
        .setTitle(R.string.restore_purchase_complete_dialog_title_success)
        .setMessage(R.string.purchase_complete_dialog_msg_success)
        .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
        .create()

    // Pressing OK sends the support email only under the EmailData policy; under any other policy
    // it just closes the dialog.
    private fun buildCompletePurchaseErrorDialog(trigger: IAPDialogTrigger.CompletePurchaseFailure): Dialog =
        AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
            .setTitle(R.string.purchase_complete_dialog_title_error)
            .setMessage(R.string.purchase_complete_dialog_msg_email)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dialogConfig.contactSupportFailedPolicy
                    .takeIf { it is ContactSupportFailedPolicy.EmailData }
                    ?.let { it as ContactSupportFailedPolicy.EmailData }
                    ?.let { sendPurchaseFailedMail(trigger, it) }
                // The dialog closes whether or not an email was started.
                dismiss()
            }
            .create()

    // Follows the same flow as the purchase error dialog, but with the restore title and the
    // restore email subject.
    private fun buildRestoreErrorDialog(trigger: IAPDialogTrigger.RestoreFailure): Dialog =
        AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
            .setTitle(R.string.restore_purchase_complete_dialog_title_error)
            .setMessage(R.string.purchase_complete_dialog_msg_email)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dialogConfig.contactSupportFailedPolicy
                    .takeIf { it is ContactSupportFailedPolicy.EmailData }
                    ?.let { it as ContactSupportFailedPolicy.EmailData }
                    ?.let { sendRestoreFailedMail(trigger, it) }
                dismiss()
            }
            .create()

    // The two senders differ only in which subject they take from the email data; every other
    // value comes from the trigger or the email data.
    private fun sendRestoreFailedMail(trigger: IAPDialogTrigger.RestoreFailure, emailData: ContactSupportFailedPolicy.EmailData) =
        sendFailedMail(
            userId = emailData.userId,
            emailAddress = emailData.emailAddress,
            subject = emailData.restoreFailedSubject,
            resultMessage = trigger.resultMessage,
            inAppProductId = trigger.inAppProductId,
            purchasePayload = trigger.purchasePayload,
        )

    private fun sendPurchaseFailedMail(trigger: IAPDialogTrigger.CompletePurchaseFailure, emailData: ContactSupportFailedPolicy.EmailData) =
        sendFailedMail(
            userId = emailData.userId,
            emailAddress = emailData.emailAddress,
            subject = emailData.purchaseFailedSubject,
            resultMessage = trigger.resultMessage,
            inAppProductId = trigger.inAppProductId,
            purchasePayload = trigger.purchasePayload,
        )

    private fun sendFailedMail(
        userId: String,
        emailAddress: String,
        subject: String,
        resultMessage: String,
        inAppProductId: String,
        purchasePayload: String,
    ) {

        // The recipient and subject come from the policy's email data, and the body is the encoded
        // failure report.
        val emailIntent = BaseIntentUtils.getEmailIntent(
            emailAddress,
            subject,
            buildEmailBody(resultMessage, inAppProductId, purchasePayload, userId),
        )
        // resolveActivity returns null when no installed app handles the intent; in that case the
        // user sees a short toast and nothing is started.
        if (emailIntent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(
                Intent.createChooser(emailIntent, getString(R.string.feedback_choose_email_client)),
            )
        } else {
            Toast.makeText(requireContext(), R.string.err_no_email_client, Toast.LENGTH_SHORT).show()
        }
    }

    // The failure details are serialized to JSON and appended in encoded form to the feedback text.
    private fun buildEmailBody(resultMessage: String, inAppProductId: String, purchasePayload: String, userId: String) = JSONArray().apply {
        // The message is element 0 and the identifying fields form the object at element 1. For
        // example, message "Timeout", product "p1", payload "x" and user "u" give
        // ["Timeout",{"inAppProductId":"p1","purchasePayload":"x","userId":"u"}].
        put(resultMessage)
        put(
            JSONObject().apply {
                // After serializing, the text becomes UTF-8 bytes, is encoded by the project's
                // Base64, is prefixed with the feedback_error string, and is then passed to
                // MissingFormEmailUtils.buildFeedbackBody.
                put(IN_APP_PRODUCT_ID_KEY, inAppProductId)
                put(PURCHASE_PAYLOAD_KEY, purchasePayload)
                put(USER_ID_KEY, userId)
            },
        )
    }
        .toString()
        .let { getString(R.string.feedback_error) + Base64.encode(it.toByteArray()) }
        .let { MissingFormEmailUtils.buildFeedbackBody(context, it) }
}
