package com.pelnenix.math.features.review;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.get;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.row;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.review.dialog.ReviewInteractorImpl;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SolvingTestSupport;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Review (job 15): a like is saved on the stand-in; a dislike then asks for reasons, "Other" with
 * its text, and updates the review.
 */
@RunWith(StartRunner.class)
public class ReviewTest {

    @Test
    public void aLikeIsSavedAndADislikeWithReasonsUpdatesIt() throws Exception {
        SolvingTestSupport.payingUser();
        ApiResponse solution = solve(QUADRATIC, null);
        SBSActivity screen = open(solution);
        ReviewInteractorImpl server = new ReviewInteractorImpl(SdkHolder.getBffAdapter());

        row(screen, NodeType.REVIEW).findViewById(R.id.reviewPositiveImageView).performClick();
        assertTrue(TestSdk.await(() -> !row(screen, NodeType.REVIEW).findViewById(R.id.reviewPositiveImageView).isEnabled()));
        assertEquals(Review.Vote.LIKE, get(server.load(solution.getData())).getData().getVote());

        row(screen, NodeType.REVIEW).findViewById(R.id.reviewNegativeImageView).performClick();
        assertTrue(TestSdk.await(() -> reasons(screen) != null && reasons(screen).getView() != null));
        View sheet = reasons(screen).getView();
        RecyclerView list = sheet.findViewById(R.id.reasonsRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(sheet.findViewById(R.id.submitTextView).isEnabled());
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reviewCheckbox)).setChecked(true);
        ((CheckBox) sheet.findViewById(R.id.otherReasonItem).findViewById(R.id.reviewCheckbox)).setChecked(true);
        AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) other.findViewById(R.id.otherEditText)).setText("the graph is missing");
        other.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sheet.findViewById(R.id.submitTextView).performClick();

        assertTrue(TestSdk.await(() -> !row(screen, NodeType.REVIEW).findViewById(R.id.reviewNegativeImageView).isEnabled()));
        Review saved = get(server.load(solution.getData())).getData();
        assertEquals(Review.Vote.DISLIKE, saved.getVote());
        assertEquals("[{\"reviewReasonId\":2},{\"reviewReasonId\":4,\"reviewComment\":\"the graph is missing\"}]", saved.getReviewReason());
    }

    private static ReviewDialogFragment reasons(SBSActivity screen) {
        return (ReviewDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MethodPickerFragment");
    }
}
