/*
 * Auth helpers: a sign-out confirmation dialog whose message depends on how many apps with the
 * package prefix are installed, two-way mapping between UserService.LoginType and
 * AuthServices.Providers, and a callback factory that opens AuthenticateActivity carrying an auth
 * error.
 */
package com.pelnenix.sdk.auth.api.impl

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.build.R
import com.pelnenix.sdk.auth.AuthenticateActivity
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.UserService.LoginType
import com.pelnenix.sdk.auth.api.AuthServices

private const val PELNENIX_APP_ID_PREFIX = "com.pelnenix"
private const val TWO_PELNENIX_APPS = 2

/**
 * The positive button runs the caller's listener, and the negative button has no listener, so it
 * only dismisses the dialog. The message is chosen once, when the dialog is built.
 */
fun showSignOutDialog(context: Context, positiveOnClickListener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
        .setTitle(R.string.signout_dialog_title)
        .setMessage(
            if (areMorePelnenixAppsInstalled(context)) R.string.signout_dialog_multiple_apps_message
            else R.string.signout_dialog_single_app_message
        )
        .setPositiveButton(R.string.ok, positiveOnClickListener)
        .setNegativeButton(R.string.cancel, null)
        .create()
        .show()
}

/**
 * Counts installed packages whose name starts with "com.pelnenix". Two or more selects the
 * multiple-apps sign-out message. The count includes this app when its own package has that
 * prefix: this app plus one other gives 2, so true.
 */
private fun areMorePelnenixAppsInstalled(context: Context): Boolean {
    val packageManager = context.packageManager
    // Flag 0 asks for no extra metadata. On newer Android versions, package-visibility rules
    // decide which packages appear in this list.
    val applicationInfoList = packageManager.getInstalledApplications(0)
    val filteredList = applicationInfoList.filter {
        it.packageName.startsWith(PELNENIX_APP_ID_PREFIX)
    }
    return filteredList.size >= TWO_PELNENIX_APPS
}

/**
 * A null argument, and any LoginType not listed, maps to Anonymous, the same as the default
 * argument. For example, providerFromLoginType(null) gives Providers.Anonymous.
 */
fun providerFromLoginType(loginType: LoginType? = LoginType.Anonymous) = when (loginType) {
    LoginType.Pelnenix -> AuthServices.Providers.Pelnenix
    LoginType.Facebook -> AuthServices.Providers.Facebook
    LoginType.Google -> AuthServices.Providers.Google
    LoginType.Anonymous -> AuthServices.Providers.Anonymous
    else -> AuthServices.Providers.Anonymous
}

/**
 * Has no else branch, so it must name every Providers value. For the four listed values it
 * reverses providerFromLoginType.
 */
fun loginTypeFromProvider(provider: AuthServices.Providers) = when (provider) {
    AuthServices.Providers.Pelnenix -> LoginType.Pelnenix
    AuthServices.Providers.Facebook -> LoginType.Facebook
    AuthServices.Providers.Google -> LoginType.Google
    AuthServices.Providers.Anonymous -> LoginType.Anonymous
}

const val SIGNIN_TAG = "PELNENIX.SIGNIN.REQUESTS"

/**
 * Returns a lambda for use as an error callback: each call starts AuthenticateActivity with the
 * error written into the intent by addToIntent. FLAG_ACTIVITY_NEW_TASK is needed because the
 * context may not be an Activity.
 */
inline fun activityCallback(context: Context) = { sdkError: AuthErrorMapper.AuthError ->
    val intent = Intent(context, AuthenticateActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(sdkError.addToIntent(intent))
}
