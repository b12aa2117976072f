/*
 * Builds the plain-text bodies of support e-mails. Each body puts fixed string-resource text, the
 * caller's content and a block of device details (app version, OS release and device model) in a
 * set order.
 */
package com.pelnenix.sdk.iap.missing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.lib.base.R;

import org.jetbrains.annotations.NotNull;

public class MissingFormEmailUtils {
    @NotNull
    public static String buildMissingMembershipBody(@NotNull Context context, String bodyFromMailFormFields) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.restore_purchase_not_in_inventory_mail_body));
        sb.append(context.getString(R.string.missing_membership_mail_general_info_title));
        sb.append(bodyFromMailFormFields);
        sb.append("\n");
        sb.append(buildDeviceInfo(context));
        return sb.toString();
    }

    @NotNull
    public static String buildFeedbackBody(Context context, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.feedback_email_body));
        sb.append(buildDeviceInfo(context));
        sb.append(message);
        return sb.toString();
    }

    @NotNull
    private static String getAppVersionName(@NotNull Context context) {
        String packageName = context.getPackageName();
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    @NotNull
    private static String buildDeviceInfo(Context context) {
        String device = context.getString(R.string.feedback_device) + Build.MODEL + "\n";
        String appVersion = context.getString(R.string.feedback_app_version) + MissingFormEmailUtils.getAppVersionName(context) + "\n";
        String osVersion = context.getString(R.string.feedback_os_version) + Build.VERSION.RELEASE + "\n";
        return appVersion + osVersion + device;
    }
}
