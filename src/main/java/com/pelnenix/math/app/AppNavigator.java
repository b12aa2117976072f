/*
 * Holds two static navigation helpers: one builds a task stack that restarts the app at the home
 * screen, the other reports which requested runtime permissions are not granted.
 */
package com.pelnenix.math.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.sdk.log.Logger;

import java.util.ArrayList;

public class AppNavigator {

    public static TaskStackBuilder buildHomeTaskStack() {
        Logger.i("opening Home screen and finishing previous activities");

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MathApplication.getInstance());

        // Add home Intent into stack
        final Intent homeIntent = new Intent(MathApplication.getInstance(), HomeActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they clear the existing
        // task before the home activity starts in it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        stackBuilder
                .addNextIntent(homeIntent);

        return stackBuilder;
    }

    public static ArrayList<String> getMissingPermissions(Context context, String... permission) {
        ArrayList<String> permissionList = new ArrayList<>();
        // A null context or a null varargs array yields an empty list, the same result as when
        // every permission is granted.
        if (context == null || permission == null) {
            return permissionList;
        }
        for (String perm : permission) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(perm);
        }
        return permissionList;
    }

}
