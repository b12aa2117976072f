package app.math.latex;

import android.view.ViewGroup;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.math.features.mysolutions.LatexEntry;
import com.pelnenix.math.features.sbs.nodes.Node;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders latex of step-by-step solution nodes and saved solutions.
 * Caller must release the repository via {@link SbsLatexRepository#release()}.
 */

public interface SbsLatexRepository {

    /**
     * Fetch Sbs solution steps
     *
     * @param nodes List<Node>: nodes of the steps to be fetched
     */
    Single<List<Node>> fetchSteps(List<Node> nodes);

    /**
     * Like the other fetch methods, the result arrives through the returned g0 value.
     */
    Single<List<Node>> reloadSteps(List<Node> nodes);

    Single<List<Node>> fetchNextSteps(Node n, List<Node> nodes);

    /**
     * Start render solutions captured
     *
     * @param solutions List<LatexEntry>: solutions for latex views to be rendered with
     *
     * @return the {@link LatexView}(s) rendered for the provided solutions
     */
    Single<List<LatexView>> renderSolutions(List<LatexEntry> solutions);

    /**
     * Start render solution step captured
     *
     * @param data Node: of raw node data to fill latex view
     * @param type SbsNodeType: type of node
     *
     * @return a {@link LatexView} for the step
     */
    LatexView renderStep(Node data, SbsNodeType type);

    /**
     * @return the rendered step views
     */
    ArrayList<LatexView> getRenderedSteps();

    void addRenderedStep(LatexView view);

    /**
     * Takes back a view that a detached row showed: it leaves its row, so that it can be shown again.
     */
    default void release(LatexView view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The interface contract requires callers to call this once they are done with the repository.
     */
    void release();
}
