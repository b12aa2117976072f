/*
 * Hosts the camera flow as a parent fragment whose one visible child is swapped through
 * replaceChild. It starts on the camera-permission screen. In onStart it falls back to that screen
 * whenever the camera permission is not granted. A back press on the formula preview returns to
 * the live camera instead of leaving the host.
 */
package app.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.camera.permission.CameraPermissionFragment;
import app.math.formula.preview.FormulaPreviewFragment;

import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;

import java.util.List;

public class CameraHostFragment extends ParentFragment {

  /**
   * Starts at zero and only grows, through incrementNavigationCount; no method in this class
   * resets it.
   */
  public int navigationCount = 0;

  public static CameraHostFragment newInstance() {
    Bundle args = new Bundle();
    CameraHostFragment fragment = new CameraHostFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected BaseFragment createChildFragment(Bundle savedInstanceState) {
    return CameraPermissionFragment.newInstance();
  }

  @Override
  public boolean handleBackPressed() {
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    int count = fragments.size();
    if (count == 0) { // No child fragment
      return super.handleBackPressed();
    } else {
      // The last entry in the child manager's list is taken as the child currently on top.
      Fragment fragment = fragments.get(count -1);
      if (fragment instanceof FormulaPreviewFragment) {
        replaceChild(CameraFragment.newInstance());
        return true;
      } else {
        return super.handleBackPressed();
      }
    }
  }

  public int getNavigationCount() {
    return this.navigationCount;
  }

  public void incrementNavigationCount() {
    this.navigationCount++;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
      replaceChild(CameraPermissionFragment.newInstance());
    }
  }
}
