package app.solution.methods;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.row;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.math.utils.storage.BundleStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Change method (job 11): the method row opens the picker with the approach's methods, the current
 * one checked; another method solves the problem again by it and the solution shows it.
 */
@RunWith(StartRunner.class)
public class MethodPickerTest {

    @Test
    public void anotherMethodSolvesTheProblemAgainByIt() throws Exception {
        SBSActivity screen = open(solve(QUADRATIC, null));
        TextView method = row(screen, NodeType.METHOD).findViewById(R.id.solveMethodByTextView);
        assertEquals("Quadratic formula", method.getText().toString());

        row(screen, NodeType.METHOD).performClick();
        assertTrue(TestSdk.await(() -> picker(screen) != null && picker(screen).getView() != null));
        RecyclerView methods = picker(screen).getView().findViewById(R.id.methodsRecyclerView);
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        methods.layout(0, 0, 1080, 2000);
        assertEquals(2, methods.getAdapter().getItemCount());
        View formula = methods.findViewHolderForAdapterPosition(0).itemView;
        View factoring = methods.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, formula.findViewById(R.id.methodImageView).getVisibility());
        assertEquals(View.INVISIBLE, factoring.findViewById(R.id.methodImageView).getVisibility());

        factoring.findViewById(R.id.methodNameTextView).performClick();
        assertTrue(TestSdk.await(() -> "Factoring".equals(((TextView) row(screen, NodeType.METHOD)
                .findViewById(R.id.solveMethodByTextView)).getText().toString())));
        ApiResponse stored = new BundleStore(RuntimeEnvironment.getApplication()).load(BundleStore.Section.Solution, ApiResponse.class);
        assertEquals("quadratic-factoring", stored.getData().getMethod().getMethodId());
        assertEquals("x = 2,\\ x = 3", stored.getData().getResult());
    }

    private static MethodPickerFragment picker(SBSActivity screen) {
        return (MethodPickerFragment) screen.getSupportFragmentManager().findFragmentByTag(MethodPickerFragment.class.getSimpleName());
    }
}
