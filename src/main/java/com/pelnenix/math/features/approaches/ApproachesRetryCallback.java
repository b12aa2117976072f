/*
 * Handles the approaches refetch started when a variable is picked. It borrows the fragment's
 * progress dialog from the term callback. On success it rebinds only the approaches list under the
 * original group, reusing the same solution callback.
 */
package com.pelnenix.math.features.approaches;

import androidx.annotation.NonNull;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;

class ApproachesRetryCallback extends ApproachesPresenter.ApproachesResponseCallback {
    final ApproachesTermCallback approachesCallback;

    ApproachesRetryCallback(ApproachesTermCallback approachesCallback, ErrorHandler errorHandler) {
        super(errorHandler);
        this.approachesCallback = approachesCallback;
    }

    @Override
    public void hide() {
        approachesCallback.progressDialog.dismiss();
    }

    @Override
    protected void onResponse(@NonNull ApproachesResponse response) {
        approachesCallback.fragment.presenter.bindApproaches(
                approachesCallback.group.findViewById(R.id.approachesViewGroup),
                response.getData().getApproaches(),
                approachesCallback.solutionCallback);

        // Dismissed after the list is rebuilt; on failure, handleError dismisses it through hide.
        approachesCallback.progressDialog.dismiss();
    }

    @Override
    public void show() {
        approachesCallback.progressDialog.show();
    }
}
