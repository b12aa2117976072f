/*
 * Lets the user pick a matrix size with two number pickers and shows a preview image for that
 * size. Pressing the select button sends a matrix render request with the chosen size to the
 * listener through onRendererResized. The picker callbacks write rows and columns and then refresh
 * the preview, which also enables or disables the select button. The select handler reads the same
 * fields at click time, and a 1x1 size cannot be selected.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelnenix.math.R;
import com.pelnenix.math.ui.PelnenixNumberPicker;

public class MatricesKeypadFragment extends BaseKeypadFragment {

    private Button selectButton;

    /**
     * Preview images are indexed [rows - 1][columns - 1], so both values must stay between 1 and
     * 6. For example, 3 rows and 2 columns make updatePreview read drawableIds[2][1], which is
     * matrix_3x2.
     */
    int[][] drawableIds = new int[][]{
            {R.drawable.matrix_1x1, R.drawable.matrix_1x2, R.drawable.matrix_1x3, R.drawable.matrix_1x4, R.drawable.matrix_1x5, R.drawable.matrix_1x6},
            {R.drawable.matrix_2x1, R.drawable.matrix_2x2, R.drawable.matrix_2x3, R.drawable.matrix_2x4, R.drawable.matrix_2x5, R.drawable.matrix_2x6},
            {R.drawable.matrix_3x1, R.drawable.matrix_3x2, R.drawable.matrix_3x3, R.drawable.matrix_3x4, R.drawable.matrix_3x5, R.drawable.matrix_3x6},
            {R.drawable.matrix_4x1, R.drawable.matrix_4x2, R.drawable.matrix_4x3, R.drawable.matrix_4x4, R.drawable.matrix_4x5, R.drawable.matrix_4x6},
            {R.drawable.matrix_5x1, R.drawable.matrix_5x2, R.drawable.matrix_5x3, R.drawable.matrix_5x4, R.drawable.matrix_5x5, R.drawable.matrix_5x6},
            {R.drawable.matrix_6x1, R.drawable.matrix_6x2, R.drawable.matrix_6x3, R.drawable.matrix_6x4, R.drawable.matrix_6x5, R.drawable.matrix_6x6},
    };


    /**
     * The size starts at 1x1, which the first updatePreview call shows; the picker callbacks
     * overwrite it.
     */
    private int rows = 1;
    private int columns = 1;

    public static MatricesKeypadFragment newInstance() {
        return new MatricesKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matrices_keypad, container, false);

        final ImageView img = view.findViewById(R.id.matrixImageView);
        final PelnenixNumberPicker rowsPicker = view.findViewById(R.id.picker_rows);
        final PelnenixNumberPicker columnsPicker = view.findViewById(R.id.picker_columns);
        selectButton = view.findViewById(R.id.select_matrix);

        // rows and columns are read when the button is clicked, so it sends whatever size the
        // pickers last reported.
        selectButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRendererResized(getMatrixRenderer(rows, columns), rows, columns);
            }
        });

        // The default matrix selection is [1x1] then the button must be disabled; otherwise it must be enabled
        selectButton.setEnabled(isSelectable(rows, columns));

        rowsPicker.setCallback(x -> {
            rows = x;
            updatePreview(img);
        });

        columnsPicker.setCallback(x -> {
            columns = x;
            updatePreview(img);
        });

        // This shows the 1x1 preview before any picker change. selectButton is already assigned at
        // this point, which updatePreview relies on.
        updatePreview(img);

        return view;

    }


    private void updatePreview(ImageView img) {
        final int i = rows - 1;
        final int j = columns - 1;
        final Context context = getContext();
        // Without an attached context no drawable can be loaded, so both the button state and the
        // image are left unchanged.
        if (context == null) {
            return;
        }
        // Enable the button when the user selects a matrix different from [1x1]
        selectButton.setEnabled(isSelectable(rows, columns));
        img.setImageDrawable(ContextCompat.getDrawable(context, drawableIds[i][j]));
    }

    /**
     * Returns true unless both values are 1; for example, 1x3 gives true and 1x1 gives false.
     */
    public static boolean isSelectable(int rows, int columns) {
        return rows > 1 || columns > 1;
    }

}
