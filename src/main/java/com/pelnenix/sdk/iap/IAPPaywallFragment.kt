/*
 * Shows a paywall, either as a dialog or as an embedded fragment. It fills in the configured texts
 * and renders the view model's paywall, auth and progress LiveData as the price, buy button, error
 * text, loader and the sign-in or already-member link. onCreate reads the configuration, injects
 * dependencies and creates the view model, and onViewCreated sets the static texts before
 * onActivityCreated attaches the observers whose callbacks call requireView. Authentication runs
 * in AuthenticateActivity with request code 2001 or 2002, and only a 2001 result with RESULT_OK
 * resumes the purchase. Completion and cancellation go to the first PurchaseCallbacks found on the
 * parent fragment, then the activity, then the target fragment.
 */
package com.pelnenix.sdk.iap

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelnenix.sdk.R
import com.pelnenix.sdk.analytics.ProductTrackingInfo
import com.pelnenix.sdk.analytics.PaywallAnalytics
import com.pelnenix.sdk.analytics.paywall.PaywallAnalyticsData
import com.pelnenix.sdk.auth.AuthenticateActivity
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity
import app.init.SdkHolder
import com.pelnenix.sdk.tos.TOSActivity
import com.pelnenix.sdk.utils.livedata.observeUnhandled
import javax.inject.Inject

class IAPPaywallFragment : DialogFragment() {

    /**
     * Assigned in onCreate from readPaywallConfiguration(this), so any member that reads it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var iapParams: IAPPaywallConfiguration

    /**
     * Filled by SdkHolder's injector in onCreate, which must happen before the view model is
     * created from it.
     */
    @set:Inject
    lateinit var iapViewModelFactory: IAPViewModelFactory
    private lateinit var iapViewModel: IAPViewModel

    @set:Inject
    lateinit var analytics: PaywallAnalytics
    /**
     * Wall-clock milliseconds recorded by showLoader, which hideLoader uses to work out how long
     * the loader has already been visible.
     */
    private var loaderStartTime: Long = 0

    /**
     * Reads the current auth LiveData value, and any state that is absent or not Authorized falls
     * back to orEmpty().
     */
    private val userEmail: String
        get() {
            val state = iapViewModel.authState.value as? AuthState.Authorized
            return state?.userEmail.orEmpty()
        }

    private fun hideLoader() {
        val loaderDismissDelay = 300L
        // Despite its name, percentDone holds the milliseconds elapsed since showLoader, not a
        // percentage.
        val percentDone = System.currentTimeMillis() - loaderStartTime
        // Keeps the loader on screen for at least 300 ms before fading. Shown 120 ms ago gives a
        // start delay of 180 ms, and shown 500 ms ago gives max(0, -200) = 0; either way the fade
        // itself then lasts 300 ms.
        val delay = Math.max(0L, loaderDismissDelay - percentDone)
        requireView().findViewById<LinearLayout>(R.id.loader).animate()
            .setStartDelay(delay)
            .alpha(0.0f)
            .setDuration(loaderDismissDelay).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // the view may already be gone when the animation ends
                    val loader = view?.findViewById<LinearLayout>(R.id.loader)
                    // Fading to alpha 0 leaves the loader laid out over the content, so it is also
                    // set to GONE once the animation finishes.
                    loader?.visibility = View.GONE
                }
            }).start()
    }

    /**
     * Used for authorized users; it replaces whatever listener initSignInAction put on the same
     * text view, so only one action is live at a time.
     */
    private fun initAlreadyMemberAction() {
        requireView().findViewById<TextView>(R.id.sub_modal_action_text).setOnClickListener {
            analytics.trackMemberClicked(iapParams.source)
            showMembershipNotFoundDialog()
        }
    }

    private fun initSignInAction() {
        // The request code used later comes from this Paywall reason's shouldContinuePurchase
        // value.
        requireView().findViewById<TextView>(R.id.sub_modal_action_text).setOnClickListener { startUserAuthorization(AuthorizationRequired.Paywall(false), AuthenticateActivity.AuthMode.SIGNIN) }
    }

    private fun initTitles() {
        requireView().findViewById<TextView>(R.id.sub_modal_title_main).text = iapParams.texts.title
        requireView().findViewById<TextView>(R.id.sub_modal_title_secondary).text = iapParams.texts.subtitle
        requireView().findViewById<TextView>(R.id.sub_modal_content_first_text).text = iapParams.texts.contentFirst
        requireView().findViewById<TextView>(R.id.sub_modal_content_second_text).text = iapParams.texts.contentSecond
        requireView().findViewById<TextView>(R.id.sub_modal_button_text).text = iapParams.texts.buttonText
        requireView().findViewById<TextView>(R.id.legal_print).text = iapParams.texts.legal
    }

    private fun initTosAndPrivacyActions() {
        requireView().findViewById<AppCompatTextView>(R.id.terms_of_use).setOnClickListener { showTosActivity() }
        requireView().findViewById<AppCompatTextView>(R.id.privacy_policy).setOnClickListener { showPrivacyActivity() }
    }

    private fun openMissingMembershipForm() {
        val intent = Intent(requireActivity(), IAPMembershipMissingFormActivity::class.java)
        startActivity(intent)
    }

    private fun retryPaywall() {
        // The view model decides what changing the address means; the dialog's positive button
        // only forwards the choice here.
        iapViewModel.onMissingMembershipChangeEmailAddress()
    }

    private fun showLoader() {
        // The fade in hideLoader leaves alpha at 0, so it is reset here; otherwise a loader shown
        // a second time would be visible but transparent.
        requireView().findViewById<LinearLayout>(R.id.loader).alpha = 1f
        loaderStartTime = System.currentTimeMillis()

        requireView().findViewById<LinearLayout>(R.id.loader).visibility = View.VISIBLE
    }

    private fun showMembershipNotFoundDialog() {
        val message = iapParams.texts.missingMembershipMessage
        // The user's email is passed as the single format argument to the configured message;
        // String.format ignores the argument if the message has no specifier.
        val msgFormatted = String.format(message, userEmail)

        val dlg = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialogStyle)
        dlg.setTitle(R.string.missing_membership_dlg_title)
        dlg.setMessage(msgFormatted)
        // The negative button opens the missing-membership form and the positive button asks the
        // view model to change the email address.
        dlg.setNegativeButton(R.string.missing_membership_send_email) { _, _ -> openMissingMembershipForm() }
        dlg.setPositiveButton(R.string.missing_membership_change_email_address) { _, _ -> retryPaywall() }

        dlg.create().show()
    }

    private fun showPrivacyActivity() {
        // The privacy screen and the terms screen are the same activity, differing only in the
        // show_terms_of_use flag; accept and decline buttons are off in both.
        val intent = Intent(requireContext(), TOSActivity::class.java).apply {
            putExtra("show_accept_decline", false)
            putExtra("show_terms_of_use", false)
        }

        startActivity(intent)
    }

    private fun showTosActivity() {
        val intent = Intent(requireContext(), TOSActivity::class.java).apply {
            putExtra("show_accept_decline", false)
            putExtra("show_terms_of_use", true)
        }
        startActivity(intent)
    }

    private fun trackPaywallScreenOpened() {
        // Records the paywall opening through trackPurchaseResult with page name "paywall" and no
        // further product details.
        analytics.trackPurchaseResult(PaywallAnalyticsData(source = iapParams.source, pageTrackData = ProductTrackingInfo("paywall", null, null)))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use the fragment as lifecycle owner, and null values are skipped. They attach
        // here, after onViewCreated, because every callback calls requireView.
        iapViewModel.iapPaywallState.observe(this, Observer { newState -> newState?.apply { onPaywallStateUpdate(this) } })
        iapViewModel.authState.observe(this, Observer { state -> state?.apply { onAuthStateUpdated(this) } })
        iapViewModel.progressState.observe(this, Observer { state -> state?.apply { onProgressStateUpdated(this) } })
        // observeUnhandled delivers each auth request once. MissingMembership opens in sign-in
        // mode and any Paywall reason opens in sign-up mode.
        iapViewModel.authRequired.observeUnhandled(this, Observer { authorizationRequiredTrigger ->
            startUserAuthorization(authorizationRequiredTrigger, when (authorizationRequiredTrigger) {
                AuthorizationRequired.MissingMembership -> AuthenticateActivity.AuthMode.SIGNIN
                is AuthorizationRequired.Paywall -> AuthenticateActivity.AuthMode.SIGNUP
            })
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // auth requests that continue or skip the purchase
            2001, 2002 -> {
                // Auth results are consumed here and never reach super, so only other request
                // codes fall through.
                return onAuthCompleted(requestCode, resultCode)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The view model learns of the cancel before any listener does.
        iapViewModel.onUserCancelPurchase()

        val listener = (parentFragment as? PurchaseCallbacks)
                ?: (activity as? PurchaseCallbacks)
                ?: (targetFragment as? PurchaseCallbacks)

        listener?.onPurchaseCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the configuration comes first, injection supplies the factory, the view
        // model is built from it, and only then is it told the paywall was created.
        iapParams = readPaywallConfiguration(this)

        SdkHolder.getInjector().inject(this)
        // Scoped to this fragment, so the same view model instance is returned after configuration
        // changes.
        iapViewModel = ViewModelProviders.of(this, iapViewModelFactory).get(IAPViewModel::class.java)
        iapViewModel.onPaywallCreate(iapParams.source)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only used when showsDialog is true; newInstanceNoDialog skips the dialog wrapper.
        return IAPPaywallDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_iap_paywall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTitles()
        initTosAndPrivacyActions()
        // Tracking happens on every view creation, so recreating the view logs another opening.
        trackPaywallScreenOpened()
    }

    private fun updateBuyButton(iapPaywallState: IAPPaywallState) {
        // The buy button is enabled only in ProductReady, and its listener captures that exact
        // state. Every other state disables it and clears the listener so taps do nothing.
        if (iapPaywallState is IAPPaywallState.ProductReady) {
            requireView().findViewById<RelativeLayout>(R.id.sub_modal_action_btn).isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.sub_modal_action_btn).setOnClickListener {
                // When the fragment is detached, activity is null and the tap is silently ignored.
                activity?.apply {
                    onConfirmPurchaseClick(iapPaywallState, this)
                }
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.sub_modal_action_btn).isEnabled =
                    false
            requireView().findViewById<RelativeLayout>(R.id.sub_modal_action_btn).setOnClickListener(null)
        }
    }

    private fun updateErrorView(iapPaywallState: IAPPaywallState) {
        if (iapPaywallState is IAPPaywallState.Error) {
            requireView().findViewById<TextView>(R.id.error_message).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.error_message).text = iapPaywallState.error
        } else {
            requireView().findViewById<TextView>(R.id.error_message).visibility = View.GONE
        }
    }

    private fun updatePriceView(iapPaywallState: IAPPaywallState) {
        // Any IAPPaywallProduct state shows a price. A null product, or an empty originalPrice
        // through buildPriceText, clears the text.
        if (iapPaywallState is IAPPaywallState.IAPPaywallProduct) {
            requireView().findViewById<TextView>(R.id.sub_modal_price).text = iapPaywallState.product?.run { buildPriceText(this.originalPrice) }
        } else {
            requireView().findViewById<TextView>(R.id.sub_modal_price).text = null
        }
    }

    private fun handlePurchaseComplete(iapPaywallState: IAPPaywallState) {
        // Only PurchaseSuccess reports completion and dismisses; because it runs last in
        // onPaywallStateUpdate, the other views are already updated.
        if (iapPaywallState is IAPPaywallState.PurchaseSuccess) {
            val listener = (parentFragment as? PurchaseCallbacks)
                    ?: (activity as? PurchaseCallbacks)
                    ?: (targetFragment as? PurchaseCallbacks)
            listener?.onPurchaseCompleted()
            dismiss()
        }
    }

    /**
     * Splits the formatted price at its first slash. Everything before it is bold, in the primary
     * color and at the dimension size, and everything from the slash to the end uses the primary
     * text color. For "4.99/mo", slashIndex is 4, so spans cover 0..4 and 4..7. The
     * sub_modal_price string must contain a slash, since setSpan rejects an end of -1.
     */
    private fun buildPriceText(price: String?): SpannableString? {
        // A null or empty price returns null, which clears the price view.
        if (TextUtils.isEmpty(price)) {
            return null
        }

        val priceWithPostFix = getString(R.string.sub_modal_price, price)
        val slashIndex = priceWithPostFix.indexOf("/")
        val priceStringSpannable = SpannableString(priceWithPostFix)
        priceStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.pelnenixPrimary)), 0, slashIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        priceStringSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, slashIndex, 0)
        val priceFontSize = resources.getDimension(R.dimen.purchase_modal_price_textsize)
        priceStringSpannable.setSpan(AbsoluteSizeSpan(priceFontSize.toInt()), 0, slashIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        priceStringSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_text_color)), slashIndex, priceWithPostFix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return priceStringSpannable
    }

    private fun onAuthStateUpdated(state: AuthState) {
        // Authorized users get the already-member link with no prefix, and Unauthorized users get
        // the sign-in link with the prefix shown. Any other state leaves the views unchanged.
        if (state is AuthState.Authorized) {
            requireView().findViewById<TextView>(R.id.sub_modal_action_text_prefix).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sub_modal_action_text).text = getString(R.string.sub_modal_already_member_user)
            initAlreadyMemberAction()
        } else if (state is AuthState.Unauthorized) {
            requireView().findViewById<TextView>(R.id.sub_modal_action_text_prefix).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.sub_modal_action_text).text = getString(R.string.signin)
            initSignInAction()
        }
    }

    private fun onPaywallStateUpdate(iapPaywallState: IAPPaywallState) {
        // Views are refreshed before handlePurchaseComplete, which may dismiss the fragment.
        updatePriceView(iapPaywallState)
        updateBuyButton(iapPaywallState)
        updateErrorView(iapPaywallState)
        handlePurchaseComplete(iapPaywallState)
    }

    private fun onProgressStateUpdated(state: ProgressState) {
        // Show is matched by type while Hide is compared by equality; any other progress state is
        // ignored.
        if (state is ProgressState.Show) {
            showLoader()
        } else if (state == ProgressState.Hide) {
            hideLoader()
        }
    }

    private fun onConfirmPurchaseClick(iapPaywallState: IAPPaywallState.ProductReady, it: FragmentActivity) {
        analytics.trackIapButtonClicked(iapParams.source, iapParams.texts.buttonText)
        // The activity is passed through because the view model needs it to start the purchase.
        iapViewModel.onUserConfirmPurchase(iapPaywallState.product, it)
    }

    private fun startUserAuthorization(reason: AuthorizationRequired, startState: AuthenticateActivity.AuthMode) {
        val intent = Intent(requireActivity(), AuthenticateActivity::class.java)
        intent.apply {
            putExtra("signin_activity_start_state", startState.name)
            putExtra("analytics_source", reason.analyticsSource)
            putExtra("signinreason", iapParams.texts.signInReason)
            putExtra("signupreason", iapParams.texts.signUpReason)
        }
        // Code 2001 marks an authorization after which the purchase should continue, and 2002 one
        // that should not; onAuthCompleted tells them apart by this code alone.
        startActivityForResult(intent, if (reason.shouldContinuePurchase) 2001 else 2002)
    }

    private fun onAuthCompleted(requestCode: Int, resultCode: Int) {
        // A 2002 result never resumes the purchase, and a 2001 result resumes it only with
        // RESULT_OK.
        val isAuthenticated = requestCode == 2001 && resultCode == Activity.RESULT_OK
        if (isAuthenticated) iapViewModel.onAuthorizeRequestComplete(requireActivity())
    }

    companion object {
        /**
         * @param params IAP params with different data such as texts + formatting
         */
        @JvmStatic
        fun newInstance(params: IAPPaywallConfiguration): IAPPaywallFragment {
            return newInstance(params, true)
        }

        /**
         * @param params IAP params with different data such as texts + formatting
         */
        @JvmStatic
        fun newInstanceNoDialog(params: IAPPaywallConfiguration): IAPPaywallFragment {
            return newInstance(params, false)
        }

        /**
         * @param params IAP params with different data such as texts + formatting
         * @param showsDialog false if need to create view but without dialog wrapper
         */
        @JvmStatic
        fun newInstance(params: IAPPaywallConfiguration, showsDialog: Boolean): IAPPaywallFragment {
            // The configuration travels as a Parcelable in the arguments bundle, so it survives
            // the fragment being recreated. A false showsDialog makes the fragment show its view
            // inline instead of inside IAPPaywallDialog.
            return IAPPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("IAPDialog.param_arg_key", params)
                }
                setShowsDialog(showsDialog)
            }
        }
    }
}
