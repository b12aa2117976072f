package com.pelnenix.math.utils

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri

object AppStoreUtils {
@JvmStatic
fun openAppStorePage(appContext: Context) {
    val appPackageName = appContext.packageName
    val uri = Uri.parse(String.format("market://details?id=%s", appPackageName))
    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
    // the activity.
    appContext.startActivity(
        Intent(ACTION_VIEW, uri).setFlags(FLAG_ACTIVITY_NEW_TASK)
    )
}
}
