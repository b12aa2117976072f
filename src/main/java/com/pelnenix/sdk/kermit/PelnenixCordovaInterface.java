/*
 * Cordova interface for an activity that checks and requests Android runtime permissions through
 * the AndroidX compatibility helpers.
 */
package com.pelnenix.sdk.kermit;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;

public class PelnenixCordovaInterface extends CordovaInterfaceImpl {
    public PelnenixCordovaInterface(Activity activity, ExecutorService executorService) {
        super(activity, executorService);
    }

    @Override
    public boolean hasPermission(String permission) {
        // True only for PERMISSION_GRANTED; a denied permission returns false.
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        requestPermissions(plugin, requestCode, new String[]{permission});
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        // The plugin is stored before the request so the answer can be routed back to it. A second
        // request made before the first is answered replaces the stored plugin.
        this.permissionResultCallback = plugin;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
