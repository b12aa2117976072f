/*
 * Shows a camera-permission screen and moves on to the camera child as soon as access is
 * available. Below API 23 permissions are granted at install, so onStart goes straight to the
 * camera. From API 23 on, onResume checks the camera permission each time the screen resumes,
 * which also catches a grant made in system settings. The screen's button either requests storage
 * and camera access in the app or opens a dialog leading to the app's settings page. The dialog is
 * used when the platform says no rationale should be shown.
 */
package app.camera.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;
import com.pelnenix.sdk.dialogs.PelnenixGenericDialog;
import com.pelnenix.sdk.log.Logger;

import javax.inject.Inject;

public class CameraPermissionFragment extends BaseFragment {

  /**
   * Kept from onAttach and used for the permission checks; it stays null if the host context is
   * not an Activity.
   */
  private Activity activity;
  public static final int REQUEST_CODE_SETTINGS = 10;
  /**
   * Both permissions are requested together, but only the camera permission decides when the
   * camera is shown.
   */
  String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE, CAMERA};

  @Inject
  PermissionAnalytics analytics;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
  }

  public static CameraPermissionFragment newInstance() {
    Bundle args = new Bundle();
    CameraPermissionFragment fragment = new CameraPermissionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean shouldInject() {
    return true;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_camera_main, null);
    view.findViewById(R.id.go_to_settings_btn).setOnClickListener(v -> requestCameraPermission());
    return view;
  }

  private void openAppSettings() {
    Logger.i();
    // Both the activity and its application are needed to build the package URI; if either is
    // missing, the settings page is not opened and only an error is logged.
    if (getActivity() != null && getActivity().getApplication() != null) {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // Builds a URI of the form package:<application id> so the settings screen opens on this
      // app's details.
      Uri uri = Uri.fromParts("package", getActivity().getApplication().getPackageName(), null);
      intent.setData(uri);
      startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    } else {
      Logger.e("openAppSettings getting application is null");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (VERSION.SDK_INT >= VERSION_CODES.M) {
      showCameraIfGranted();
    }
  }

  private void showCameraIfGranted() {
    if (ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED) {
      replaceChild(CameraFragment.newInstance());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (VERSION.SDK_INT < VERSION_CODES.M) {
      replaceChild(CameraFragment.newInstance());
    }
  }

  private void showPreSettingsDialog() {
    Logger.i();
    new PelnenixGenericDialog.GenericDialogBuilder(getContext()).setTitle(String.format(getContext().getString(R.string.camera_permissions_dialog_title)))
            .setMessage(R.string.camera_permissions_dialog_text)
            .setActionText(R.string.camera_permissions_go_to_settings)
            .setActionListener((dialog, which) -> openAppSettings())
            .setImage(R.drawable.camera_permission_dialog)
            .create()
            .show();

  }

  void requestCameraPermission() {
    Logger.i();
    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
      showPreSettingsDialog();
    } else {
      requestPermissions(permissions, REQUEST_CODE_SETTINGS);
    }
  }
}
