/*
 * Runs the camera screen of the formula-recognition feature. It shows a live camera preview with a
 * crop frame over it, and the user can cycle the flash, capture the framed area, or pick a gallery
 * image to edit; the LaTeX result appears in a child preview fragment. The injected presenter does
 * the capture and upload, while this fragment supplies views, the progress dialog and navigation
 * through the CameraContract.View callbacks. The camera starts and stops with the fragment
 * lifecycle and also with the host's tab selections. Gallery access passes a permission check, a
 * settings detour when needed, then the pick and edit activities, whose results all come back
 * through onActivityResult keyed by request code.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.pelnenix.math.features.gallery.EditPictureActivity;
import com.pelnenix.math.features.gallery.GalleryTooltipHelper;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.ocr.screens.camera.lib.simple_crop_view.CropImageView;
import com.pelnenix.math.ui.UiUtils;
import com.pelnenix.sdk.dialogs.PelnenixGenericDialog;
import com.pelnenix.sdk.log.Logger;
import com.jakewharton.rxbinding2.view.RxView;

import app.math.formula.preview.FormulaPreviewFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;

public class CameraFragment extends BaseFragment implements CameraContract.View {

    /**
     * This permission is checked before the gallery opens and checked again after returning from
     * the app settings page.
     */
    private static final String READ_EXTERNAL_STORAGE_PERMISSIONS = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * The request codes must stay distinct: 1001 to 1003 route results in onActivityResult, and
     * 1004 routes the answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1004;
    private static final int REQUEST_CODE_SETTINGS = 1001;
    private static final int REQUEST_CODE_PICK_FROM_GALLERY = 1002;
    private static final int REQUEST_CODE_EDIT_PICTURE = 1003;

    /**
     * Package-private rather than private so CameraFragment_MembersInjector can assign it
     * directly, as it also does for cameraAnalytics below.
     */
    @Inject
    CameraContract.Presenter ocrPresenter;
    @Inject
    CameraAnalytics cameraAnalytics;

    /**
     * Non-null only while a dialog exists; hideProgressBar dismisses and clears it, so the next
     * showProgressBar builds a fresh one.
     */
    private Dialog progressDialog;
    private CropImageView cropImageView;
    private TextView cropYourExpressionTv;
    private CameraSourcePreview cameraSourcePreview;
    /**
     * Holds the click and tab-selection subscriptions. It is created in onCreate and cleared in
     * onDestroy, so bindViewClicks and the tab registration need onCreate to have run first.
     */
    private CompositeDisposable compositeDisposable;
    private ImageView cameraIV;
    private ImageView galleryIV;
    /**
     * Yields the flash states in turn, and currentFlashState below holds the one applied to the
     * camera; onCreate takes the first value and each flash tap advances it.
     */
    private Iterator<FlashState> flashStateIterator;
    private FlashState currentFlashState;
    /**
     * Becomes true on the first touch of the crop frame and is not reset in this class; every
     * capture sends it with the analytics event.
     */
    private boolean isCropViewMovedOnce = false;

    public CameraFragment() {
        // The iterator is made here, but its first value is read only in onCreate, so
        // currentFlashState stays null until then.
        flashStateIterator = FlashState.FLASH_MODE_OFF.iterator();
    }

    /**
     * Wires taps on the flash, capture and gallery buttons. It reads the galleryIV field rather
     * than a parameter, so onCreateView must assign galleryIV before calling this.
     */
    private void bindViewClicks(ImageView flashIV, CameraSourcePreview cameraSourcePreview, ImageView cameraIV) {
        compositeDisposable.add(RxView.clicks(flashIV)
                .subscribe(ignored -> toggleFlash(getContext(), cameraSourcePreview, flashIV)));
        compositeDisposable.add(RxView.clicks(cameraIV)
                .subscribe(ignored -> takePicture()));
        compositeDisposable.add(RxView.clicks(galleryIV)
                .subscribe(ignored -> uploadPicture()));
    }

    /**
     * Centers the hint horizontally above the crop rectangle with a top margin of rect.top minus
     * twice the text height. For example, rect.top 600 px and a text height of 40 px give a 520 px
     * margin, so the text spans 520 to 560 and leaves a 40 px gap above the frame.
     */
    private void createCropImageText(CropImageView cropImageView, TextView cropYourImageText) {
        RectF rect = cropImageView.getActualCropRect();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (int) (rect.top - (cropYourImageText.getHeight() * 2)), 0, 0);
        cropYourImageText.setVisibility(View.VISIBLE);
        cropYourImageText.setLayoutParams(layoutParams);
    }

    /**
     * Gives the crop view a blank bitmap the exact size of the view so it has an image to frame;
     * ALPHA_8 keeps it at one byte per pixel. createBitmap rejects a zero width or height, which
     * is why the caller checks the size first.
     */
    private void createCropImageViewBitmap(CropImageView cropImageView) {
        cropImageView.setImageBitmap(Bitmap.createBitmap(cropImageView.getWidth(), cropImageView.getHeight(), Bitmap.Config.ALPHA_8));
    }

    /**
     * Attaches an empty argument bundle; this class reads no arguments.
     */
    public static CameraFragment newInstance() {
        Bundle args = new Bundle();
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens this app's system details page. Whatever the user does there, the return lands in
     * onActivityResult under REQUEST_CODE_SETTINGS, where the permission is checked again.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    /**
     * Only a HomeActivity host exposes tab selections; under any other host the camera follows
     * only the lifecycle.
     */
    private void registerCameraForViewPagerEvents(FragmentActivity activity) {
        if (activity instanceof HomeActivity) {
            Disposable tabSelectionEventsDisposable = ((HomeActivity) activity).getTabsController()
                    .tabSelections
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tabCode -> {
                        // Selecting the camera tab starts the preview. Any other tab stops it and
                        // unsubscribes the presenter, the same pair of steps onStop performs.
                        if (tabCode == HomeTabsController.HomeTab.TAB_CAMERA.getCode()) {
                            startCamera();
                        } else {
                            stopCamera();
                            ocrPresenter.unsubscribe();
                        }
                    });

            // Kept in the composite so onDestroy clears it; because this runs on every onStart,
            // each start adds one more subscription.
            this.compositeDisposable.add(tabSelectionEventsDisposable);
        }
    }

    /**
     * A touch on the crop frame hides the hint and marks the frame as moved for the capture
     * analytics.
     */
    private void registerCropImageViewTextForEvents(CropImageView cropImageView) {
        cropImageView.registerForTouchEvents(() -> {
            cropYourExpressionTv.setVisibility(View.GONE);
            isCropViewMovedOnce = true;
        });
    }

    /**
     * Shown when the gallery permission is missing and no rationale is due. Its action opens the
     * app settings, and a gray rectangle is drawn behind the dialog image.
     */
    private void showPreSettingsDialog() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(R.color.gray_cccccc));
        new PelnenixGenericDialog.GenericDialogBuilder(getContext())
                .setTitle(String.format(getContext().getString(R.string.gallery_permissions_dialog_title)))
                .setMessage(R.string.gallery_permissions_dialog_text)
                .setActionText(R.string.gallery_permissions_go_to_settings)
                .setActionListener((dialogInterface, i) -> openAppSettings())
                .setImage(R.drawable.ic_upload_picture_permissions)
                .setImageBackground(drawable)
                .create()
                .show();
    }

    /**
     * The pick result returns under REQUEST_CODE_PICK_FROM_GALLERY with the chosen image URI in
     * the intent data.
     */
    private void startGalleryActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_GALLERY);
    }

    @Override
    public void editPicture(Uri uri) {
        // A pick result with no URI shows the general error banner instead of opening the editor.
        if (uri == null) {
            showErrorBanner(getString(R.string.error_general_message));
        } else {
            Intent intent = new Intent(getActivity(), EditPictureActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE_EDIT_PICTURE);
        }
    }

    @Override
    public void hideProgressBar() {
        // Calling this when no dialog exists does nothing.
        if (progressDialog == null) {
            return;
        }

        progressDialog.dismiss();
        // Clearing the field makes the next showProgressBar build a new dialog instead of reusing
        // a dismissed one.
        progressDialog = null;
    }

    @Override
    public void navigateToKeypad() {
        // The host must be a HomeActivity. A detached fragment makes requireNonNull throw a
        // NullPointerException, and any other host fails the cast.
        HomeActivity activity = (HomeActivity) Objects.requireNonNull(getActivity());
        activity.getTabsController().scrollToTab(HomeTabsController.HomeTab.TAB_KEYPAD, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by request code; how the result code is read differs per case, and request codes
        // not listed here are ignored.
        switch (requestCode) {
            case REQUEST_CODE_SETTINGS: {
                // The settings page's result code is not examined; the permission itself is
                // checked again, and the gallery opens only if it is now granted.
                int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE_PERMISSIONS);
                if (readExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    startGalleryActivity();
                }
                break;
            }
            case REQUEST_CODE_PICK_FROM_GALLERY: {
                // A cancel, or an OK with no data, counts as backing out of the gallery for
                // analytics.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    editPicture(data.getData());
                } else {
                    cameraAnalytics.trackGalleryPhotoBackTap();
                }
                break;
            }
            case REQUEST_CODE_EDIT_PICTURE: {
                // Cancelling the editor reopens the gallery flow through uploadPicture, which
                // checks the permission again first.
                if (resultCode == Activity.RESULT_CANCELED) {
                    uploadPicture();
                } else if (resultCode == 3) {
                    // the edit screen asks to switch to the keypad
                    navigateToKeypad();
                } else if (resultCode == Activity.RESULT_OK) {
                    Intent result = data;
                    // An OK result with no extras shows the general error banner.
                    if (result.getExtras() == null) {
                        showErrorBanner(getString(R.string.error_general_message));
                    } else {
                        Bundle bundle = result.getExtras();
                        // The LaTeX text and the uploaded image id are read from the extras and
                        // passed to showResponse.
                        String latex = EditPictureActivity.getLatex(bundle);
                        String imageId = EditPictureActivity.getUploadedImageUrl(bundle);
                        showResponse(latex, imageId);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so bindViewClicks can add to it; the first flash
        // state is also taken here so startCamera has one to apply.
        compositeDisposable = new CompositeDisposable();
        currentFlashState = flashStateIterator.next();
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are kept in fields because the camera, flash and crop handling runs later,
        // from onStart onward.
        View root = inflater.inflate(R.layout.fragment_camera, null);
        cameraSourcePreview = root.findViewById(R.id.camera_source_preview);
        cropImageView = root.findViewById(R.id.crop_view);
        cropYourExpressionTv = root.findViewById(R.id.crop_your_expression_tv);
        cameraIV = root.findViewById(R.id.ic_camera_button_id);
        galleryIV = root.findViewById(R.id.gallery_iv);
        ImageView flashIV = root.findViewById(R.id.flash_iv);

        bindViewClicks(flashIV, cameraSourcePreview, cameraIV);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription but leaves the composite usable.
        compositeDisposable.clear();
        // cropImageView is assigned in onCreateView, so this step assumes the view was created.
        cropImageView.unregisterForTouchEvents();
        // onStop only stops the preview; releasing it here frees the camera once the fragment is
        // destroyed.
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE: {
                // Opens the gallery only when the single requested permission was granted; a
                // denial or an empty result leaves the screen unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGalleryActivity();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Starting here and stopping in onStop keeps the preview running only while the fragment
        // is started; tab selections then start and stop it within that span.
        startCamera();
        registerCameraForViewPagerEvents(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        ocrPresenter.unsubscribe();
        cameraSourcePreview.stop();
    }

    @Override
    public void releaseCamera() {
        cameraSourcePreview.release();
    }

    @Override
    public void showProgressBar() {
        if (progressDialog == null) {
            // Built non-cancelable, so the dialog stays up until hideProgressBar; a dialog that
            // already exists is shown again rather than rebuilt.
            progressDialog = new ProgressDialogBuilder2(getContext()).setCancelable(false).build();
        }

        progressDialog.show();
    }

    @Override
    public void showResponse(String latex, String imageId) {
        // Replaces the child content with a preview fragment carrying the LaTeX and the image id.
        replaceChild(FormulaPreviewFragment.newInstance(latex, imageId));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startCamera() {
        cameraSourcePreview.startCamera();
        // If the preview produced no camera source, a new Throwable is logged for its stack trace
        // and nothing else runs: no flash mode and no crop setup.
        if (cameraSourcePreview.getCameraSource() == null) {
            Logger.e(new Throwable());
            return;
        }

        // The current flash state is applied again on every start, so a restarted camera keeps the
        // user's choice.
        String currentMode = currentFlashState.getFlashState();

        cameraSourcePreview.getCameraSource().setFlashMode(currentMode);

        // Crop sizing needs the view's measured size, so it waits for a layout pass; the listener
        // removes itself first, so it runs once per startCamera call.
        cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A zero size means the view has not been laid out, and then nothing below runs,
                // the tooltip included.
                if (cropImageView.getWidth() != 0 && cropImageView.getHeight() != 0) {
                    // With no activity the padding stays 0, and the frame width is based on the
                    // full view width.
                    float initHorizontalPadding = 0;
                    if (getActivity() != null && getActivity().getResources() != null) {
                        initHorizontalPadding = getActivity().getResources()
                                .getDimension(R.dimen.cropperInitHorizontalPadding);
                    }

                    // The frame width is the view width minus the padding, then converted; for
                    // example, a width of 1080 px with a padding of 96 px passes 984 to pxToDp.
                    // The height starts at the crop view's minimum frame size.
                    int initFrameSizeWidth = UiUtils.pxToDp(cropImageView.getWidth() - initHorizontalPadding);
                    cropImageView.setInitFrameSizeWidth(initFrameSizeWidth);
                    cropImageView.setInitFrameSizeHeight(cropImageView.getMinFrameSizeInDP());

                    // The blank bitmap, hint placement and touch listener are set up only while
                    // the crop view reports itself uninitialized; later starts only reset the
                    // initial frame size.
                    if (!cropImageView.isInitialized()) {
                        createCropImageViewBitmap(cropImageView);
                        createCropImageText(cropImageView, cropYourExpressionTv);
                        registerCropImageViewTextForEvents(cropImageView);
                    }

                    // A new helper is built on each qualifying layout pass and asked to show the
                    // gallery tooltip.
                    GalleryTooltipHelper tooltipHelper = new GalleryTooltipHelper(getActivity(), cameraAnalytics);
                    tooltipHelper.showTooltip(galleryIV);
                }
            }
        });
    }

    @Override
    public void stopCamera() {
        cameraSourcePreview.stop();
    }

    @Override
    public void takePicture() {
        // Haptic feedback comes first, then the analytics event, then the presenter capture, which
        // gets the preview, the crop frame and the capture button.
        UiUtils.vibrate(getActivity());
        cameraAnalytics.trackTakePictureTap(currentFlashState.getName(), isCropViewMovedOnce);
        ocrPresenter.takePictureAndUpload(cameraSourcePreview, cropImageView, cameraIV);
    }

    @Override
    public void toggleFlash(Context context, CameraSourcePreview cameraSourcePreview, ImageView flashIV) {
        // The state advances before the null check. With no camera source, the choice moves on
        // without being applied or shown on the icon, and startCamera later applies whatever state
        // is current.
        currentFlashState = flashStateIterator.next();


        if (cameraSourcePreview == null || cameraSourcePreview.getCameraSource() == null) {
            return;
        }

        cameraSourcePreview.getCameraSource().setFlashMode(currentFlashState.getFlashState());
        // The icon comes from the state's resource, so the button matches the mode just applied.
        Drawable drawable = ContextCompat.getDrawable(context, currentFlashState.getResource());

        flashIV.setImageDrawable(drawable);
    }

    @Override
    public void uploadPicture() {
        // Any exception in the permission and gallery flow is printed and swallowed, leaving the
        // screen as it was.
        try {
            cameraAnalytics.trackGalleryTap();
            String[] GALLERY_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
            int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE_PERMISSIONS);
            // If the permission is missing and a rationale is due, the system prompt opens and its
            // answer returns through onRequestPermissionsResult; otherwise the settings dialog is
            // shown.
            if (readExternalStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                boolean showReadExternalStoragePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), READ_EXTERNAL_STORAGE_PERMISSIONS);

                if (showReadExternalStoragePermissionRationale) {
                    requestPermissions(GALLERY_PERMISSIONS, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {
                    showPreSettingsDialog();
                }
            } else {
                startGalleryActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldInject() {
        return true;
    }
}
