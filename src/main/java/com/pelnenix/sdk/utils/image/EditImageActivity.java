/*
 * Runs a crop-and-rotate screen for one image. Intent extras give a source URI, a destination URI
 * and a maximum width and height. The source loads into the CropImageView, and the rotate button
 * turns it. Done crops the image, writes it as JPEG to the destination through
 * ImageUtils.saveBitmapToFile, sets a result code and finishes. onCreate must call readParams
 * before buildUI, because buildUI hands inputImageUri to the view.
 */
package com.pelnenix.sdk.utils.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.init.SdkHolder;
import app.build.R;
import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.log.Logger;
import com.theartofdev.edmodo.cropper.CropImageView;

public class EditImageActivity extends PelnenixActivity {
    /**
     * Keys for the four extras that readParams reads; ImageUtils.getEditImageIntent writes all
     * four.
     */
    public static final String EXTRA_INPUT_IMAGE_URI = "input_image";
    public static final String EXTRA_OUTPUT_IMAGE_URI = "output_image";
    public static final String EXTRA_MAX_WIDTH = "max_width";
    public static final String EXTRA_MAX_HEIGHT = "max_height";

    private CropImageView cropImageView;
    private Uri inputImageUri;
    private Uri outputImageUri;
    private int maxWidth;
    private int maxHeight;


    @Override
    protected final void inject() {
        SdkHolder.getInjector().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readParams();
        buildUI();
    }

    private void readParams() {
        Intent intent = getIntent();
        inputImageUri = intent.getParcelableExtra(EXTRA_INPUT_IMAGE_URI);
        outputImageUri = intent.getParcelableExtra(EXTRA_OUTPUT_IMAGE_URI);
        // Absent size extras become 0, the same value the short getEditImageIntent overload sends.
        maxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0);
        maxHeight = intent.getIntExtra(EXTRA_MAX_HEIGHT, 0);
    }

    private void buildUI() {
        setContentView(R.layout.activity_edit_image);

        cropImageView = findViewById(R.id.CropImageView);
        View btnDone = findViewById(R.id.btn_done);
        View btnCancel = findViewById(R.id.btn_cancel);
        View btnRotateRight = findViewById(R.id.btn_rotate_right);

        cropImageView.setImageUriAsync(inputImageUri);
        btnDone.setOnClickListener(v -> onDoneEditing());
        btnCancel.setOnClickListener(v -> onCanceledEditing());
        btnRotateRight.setOnClickListener(v -> onRotateRight());
    }

    private void onRotateRight() {
        // Each tap adds 90 degrees, so four taps return the image to where it started.
        cropImageView.rotateImage(90);
    }

    private void onCanceledEditing() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onDoneEditing() {
        Bitmap editedBitmap = null;
        try {
            editedBitmap = cropImageView.getCroppedImage(maxWidth, maxHeight);
            ImageUtils.saveBitmapToFile(this, outputImageUri, editedBitmap);
            setResult(RESULT_OK);            
        } catch(Exception e) {
            Logger.e("failed to save bitmap to disk: %s", e);
            // custom result code for a failed save
            setResult(3);
        } finally {
            // editedBitmap stays null if cropping threw, so only a bitmap that was actually
            // created gets recycled; finish runs on success and failure alike.
            if (editedBitmap != null) {
                editedBitmap.recycle(); 
            }
            finish();
        }
    }
}
