/*
 * Shows a like and dislike pair for a solution node and forwards taps to the review view taken
 * from the solution presenter. Each render reads the node's review. With none, both buttons are
 * enabled. With a vote, the chosen icon is lit and disabled while the other stays tappable, and a
 * jump animation may play. Every render subscribes to clicks on both buttons and hands those
 * subscriptions to the presenter.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelnenix.math.R;
import com.pelnenix.math.features.review.ReviewView;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import com.jakewharton.rxbinding2.view.RxView;

public class ReviewHolder extends StepViewHolder {
    private final ReviewView reviewPresenter;
    private final ImageView negativeImageView;
    private final ImageView positiveImageView;

    public ReviewHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);
        reviewPresenter = presenter.getReviewView();
        negativeImageView = view.findViewById(R.id.reviewNegativeImageView);
        positiveImageView = view.findViewById(R.id.reviewPositiveImageView);
    }

    @Override
    public void render(NodeDetails item) {
        Review review = item.getReview();
        // A present review means a vote already exists; a vote value not matched by the switch
        // leaves both buttons disabled by the next two lines.
        boolean disableVoting = review != null;
        negativeImageView.setEnabled(!disableVoting);
        positiveImageView.setEnabled(!disableVoting);

        if (disableVoting) {
            switch (review.getVote()) {
                case LIKE:
                    positiveImageView.setImageResource(R.drawable.ic_review_positive_on);
                    positiveImageView.setEnabled(false);
                    negativeImageView.setImageResource(R.drawable.ic_review_negative_off);
                    negativeImageView.setEnabled(true);
                    // The liked icon jumps only while the review view reports it is submitting;
                    // the dislike branch instead checks whether the review was saved.
                    if (reviewPresenter.isSubmitting()) {
                        Animation animUpToDown = AnimationUtils.loadAnimation(context, R.anim.jump_animation);
                        positiveImageView.startAnimation(animUpToDown);
                    }
                    break;
                case DISLIKE:
                    negativeImageView.setImageResource(R.drawable.ic_review_negative_on);
                    negativeImageView.setEnabled(false);
                    positiveImageView.setImageResource(R.drawable.ic_review_positive_off);
                    positiveImageView.setEnabled(true);
                    if (reviewPresenter.isReviewSaved()) {
                        Animation animUpToDown = AnimationUtils.loadAnimation(context, R.anim.jump_animation);
                        negativeImageView.startAnimation(animUpToDown);
                    }
                    break;
            }
        }

        // Like calls submit directly, while dislike calls showReasons; each render adds two more
        // subscriptions to the presenter's disposables.
        presenter.addDisposable(RxView.clicks(positiveImageView).subscribe(ignored -> reviewPresenter.submit()));
        presenter.addDisposable(RxView.clicks(negativeImageView).subscribe(ignored -> reviewPresenter.showReasons()));
    }
}
