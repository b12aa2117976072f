/*
 * Static helpers that SdkHolder runs at startup: configuring logging, registering the account
 * notification channel, and a step that does nothing, plus a public lookup that finds the Activity
 * behind a wrapped context.
 */
package app.init;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import app.build.R;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.log.ProductionBehaviour;
import com.pelnenix.sdk.log.logentries.logger.AndroidLogger;

public class AppStartup {

    static void placeholder(Context context) {}

    static void createAccountChannel(Context context) {
        // NotificationChannel exists only from API 26, so older versions skip the channel
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.notification_channel_account );
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id is fixed, so repeated calls address the same channel rather than
            // adding another.
            NotificationChannel mChannel = new NotificationChannel("AccountChannel", name, importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Unwraps base contexts until an Activity is found or a non-wrapper is reached, which gives
     * null; an Activity that is not an AppCompatActivity makes the cast throw ClassCastException.
     */
    public static AppCompatActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (AppCompatActivity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    static void initLogger(Context context) {
        // The returned logger is discarded; the call is made only for its side effect before the
        // behaviour is set.
        AndroidLogger.getInstance(context);
        Logger.setBehaviour(new ProductionBehaviour(context));
    }

}
