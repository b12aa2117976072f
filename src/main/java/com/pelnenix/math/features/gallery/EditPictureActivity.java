/*
 * Lets the user crop, rotate and reset a picture named by the launching intent's data URI, then
 * sends the cropped bitmap for text recognition and returns the result to the caller. The image
 * loads asynchronously into the crop view, and onSetImageUriComplete enables the buttons once it
 * arrives. Tapping next asks for an async crop; onCropImageComplete passes the bitmap to
 * UploadCroppedImagePresenter, which reports to UploadResultPresenter. That presenter calls back
 * into this activity to finish with RESULT_OK and the LaTeX plus image URL, or to show an error
 * dialog. Click subscriptions and the upload live from onStart to onStop.
 */
package com.pelnenix.math.features.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ocr.recognition.ImageTextRecognizer;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class EditPictureActivity extends BaseActivity implements EditPictureContract.CropView, CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {
    /**
     * Keys for the result intent extras; the static getters below read them from the bundle the
     * caller receives.
     */
    private static final String LATEX_KEY = "latex";
    private static final String ERROR_KEY = "error";
    private static final String UPLOADED_IMAGE_URL_KEY = "uploadedImageUrl";

    @Inject
    ImageTextRecognizer uploadService;
    @Inject
    EditPictureAnalytics analytics;

    private CropImageView cropView;
    private TextView nextButton;
    private TextView cancelButton;
    private ImageView resetButton;
    private ImageView rotateButton;
    private Dialog progressDialog;

    private EditPictureContract.CropPresenter cropPresenter;
    private UploadResultPresenter resultPresenter;

    private CompositeDisposable disposables;

    public static String getUploadedImageUrl(Bundle bundle) {
        return bundle.getString(UPLOADED_IMAGE_URL_KEY);
    }

    public static String getError(Bundle bundle) {
        return bundle.getString(ERROR_KEY);
    }

    public static String getLatex(Bundle bundle) {
        return bundle.getString(LATEX_KEY);
    }

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uploadService and analytics must already be injected here because both presenters are
        // built from them; inject() is the hook that fills them.
        disposables = new CompositeDisposable();
        cropPresenter = new UploadCroppedImagePresenter(uploadService);
        // The result presenter calls getContext() on this activity while it is being constructed,
        // which returns the activity itself.
        resultPresenter = new UploadResultPresenter(this, analytics);

        configureStatusBar();
        setContentView(R.layout.activity_edit_picture);
        bindViews();
        // Must follow bindViews, because loading needs cropView to be found first.
        loadImageFromIntent();
    }

    private void loadImageFromIntent() {
        Uri contentUri = getIntent().getData();
        // The load is asynchronous; success or failure is reported to onSetImageUriComplete.
        cropView.setImageUriAsync(contentUri);
    }

    private void configureStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_333333));
    }

    @Override
    public void onStart() {
        super.onStart();
        bindClicks();
        cropPresenter.subscribe();
        // Buttons are enabled only if the crop view already holds an image URI, for example when
        // the activity is restarted after loading; otherwise they wait for onSetImageUriComplete.
        setButtonsEnabled(cropView.getImageUri() != null);
    }


    /**
     * Every click subscription goes into disposables, and onStop clears it, so each onStart binds
     * exactly one subscriber per button.
     */
    private void bindClicks() {
        disposables.add(RxView.clicks(rotateButton)
                .subscribe((Consumer<Object>) click -> rotateImage()));

        disposables.add(RxView.clicks(resetButton)
                .subscribe((Consumer<Object>) click -> resetCrop()));

        disposables.add(RxView.clicks(nextButton)
                .subscribe((Consumer<Object>) click -> submitCrop()));

        disposables.add(RxView.clicks(cancelButton)
                .subscribe((Consumer<Object>) click -> cancelEditing()));
    }

    private void bindViews() {
        cropView = findViewById(R.id.cropImageView);
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnCropImageCompleteListener(this);

        nextButton = findViewById(R.id.nextTextView);
        cancelButton = findViewById(R.id.cancelTextView);
        resetButton = findViewById(R.id.resetPictureImageView);
        rotateButton = findViewById(R.id.rotatePictureImageView);
    }

    @Override
    public void onStop() {
        disposables.clear();
        cropPresenter.unsubscribe();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button and finishes with RESULT_CANCELED.
        cancelEditing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        resetButton.setEnabled(enabled);
        rotateButton.setEnabled(enabled);
    }

    @Override
    public void submitCrop() {
        // Buttons are disabled and the progress dialog is shown before the crop starts;
        // onCropImageComplete or the upload presenter restores them.
        setButtonsEnabled(false);
        showProgressBar();
        analytics.trackCropNext();
        cropView.getCroppedImageAsync();
    }

    @Override
    public void rotateImage() {
        analytics.trackCropRotate();
        // Each tap turns the image by 90 degrees, so four taps bring it back to its starting
        // orientation.
        cropView.rotateImage(90);
    }

    @Override
    public void resetCrop() {
        cropView.resetCropRect();
    }

    @Override
    public void cancelEditing() {
        analytics.trackCropCancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgressBar() {
        // The dialog is built lazily and reused while it exists, so a second show during the same
        // upload does not stack dialogs; hideProgressBar nulls it, so the next show builds a new
        // one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogBuilder2(this)
                    .setCancelable(false)
                    .build();
        }
        progressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog == null) return;
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void navigateToKeypad() {
        // result code telling the caller to switch to the keypad
        setResult(3);
        finish();
    }

    @Override
    public void showResponse(String latex, String uploadedImageUrl) {
        Intent intent = new Intent();
        intent.putExtra(LATEX_KEY, latex);
        intent.putExtra(UPLOADED_IMAGE_URL_KEY, uploadedImageUrl);
        // The caller reads these extras with getLatex and getUploadedImageUrl.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception error) {
        // On a load error only a banner is shown, and the buttons keep their current state.
        if (error == null) {
            setButtonsEnabled(true);
        } else {
            showErrorBanner(getString(R.string.error_general_message));
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A failed crop undoes what submitCrop set up: the dialog is hidden and the buttons come
        // back before the banner appears.
        if (result.getError() != null) {
            hideProgressBar();
            setButtonsEnabled(true);
            showErrorBanner(getString(R.string.error_general_message));
            return;
        }
        final Bitmap bitmap = result.getBitmap();
        // On success the UI stays busy; the upload presenter drives the loading state from here
        // on.
        cropPresenter.uploadImage(bitmap, resultPresenter);
    }
}
