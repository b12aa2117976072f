/*
 * Models one row of a step-by-step solution list. Each row has a type, a path of indices that
 * places it in the step tree, display texts keyed by SbsNodeType, and mutable expanded, editable
 * and background flags. Static factories build step rows, whose paths grow by one index per
 * nesting level, and fixed rows, which fall back to a negative path reserved by their type. The
 * path helpers compare these index arrays element by element so callers can find ancestors and
 * descendants. NodeType codes also serve as list view types, and fromCode maps a code back to its
 * type.
 */
package com.pelnenix.math.features.sbs.nodes;

import androidx.annotation.ColorRes;

import app.math.latex.SbsNodeType;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.DollarSignUtils;
import com.pelnenix.math.features.sbs.model.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Single node of the solution.
 */
public class Node {

    /**
     * Sentinel for lastIndex meaning the given path is used as is, with no index appended.
     */
    private static final int NO_INDEX = -1;

    /**
     * Display strings per SbsNodeType key; getText yields null for any key never set.
     */
    private final Map<SbsNodeType, String> texts = new HashMap<>(SbsNodeType.values().length);

    /**
     * Indices from the top-level step downward, or the type's reserved array, or null for step
     * types built without a path; a path passed with NO_INDEX is stored as the same array, not
     * copied.
     */
    private final int[] path;

    /**
     * Set by the presenter's pass over all rows; isBoundary treats an expanded node as not a
     * boundary.
     */
    private boolean expanded;

    private boolean editable;

    private NodeType nodeType;

    private NodeBackground background = NodeBackground.DEFAULT;

    public Node(NodeType nodeType) {
        this(nodeType, nodeType.reservedPath, NO_INDEX, false);
    }

    public Node(NodeType nodeType, boolean editable) {
        this(nodeType, nodeType.reservedPath, NO_INDEX, editable);
    }

    public Node(NodeType nodeType, int[] path) {
        this(nodeType, path, NO_INDEX, false);
    }

    public Node(NodeType nodeType, int[] path, boolean editable) {
        this(nodeType, path, NO_INDEX, editable);
    }

    /**
     * With NO_INDEX the path is kept, or replaced by the type's reserved path when null; otherwise
     * a new array one longer is built with lastIndex appended, e.g. path {2,0} with lastIndex 3
     * gives {2,0,3}, and path must then be non-null.
     */
    public Node(NodeType nodeType, int[] path, int lastIndex, boolean editable) {
        this.nodeType = nodeType;
        this.editable = editable;

        if (lastIndex == NO_INDEX) {
            this.path = path == null ? nodeType.reservedPath : path;

        } else {
            this.path = new int[path.length + 1];
            System.arraycopy(path, 0, this.path, 0, path.length);
            this.path[path.length] = lastIndex;
        }
    }

    public static Node ofStep(int stepNumber, boolean editable) {
        return new Node(NodeType.STEP_FULL, new int[]{stepNumber}, editable);
    }

    /**
     * Top and bottom parts keep the given path unchanged and are always editable.
     */
    public static Node ofTop(int[] path) {
        return new Node(NodeType.STEP_TOP, path, true);
    }

    /**
     * Appends index to the parent path, so the middle row sits one level deeper than path.
     */
    public static Node ofMiddle(int[] path, int index, boolean editable) {
        return new Node(NodeType.STEP_MIDDLE, path, index, editable);
    }

    public static Node ofBottom(int[] path) {
        return new Node(NodeType.STEP_BOTTOM, path, true);
    }

    /**
     * Returns the node one level up, or null for a top-level node.
     */
    public static Node parentOf(Node node) {
        int[] path = node.getPath();
        if (path == null || path.length == 1) {
            return null;
        }

        // Drops the last index: {2,0,3} gives {2,0} typed STEP_MIDDLE, and {2,0} gives {2} typed
        // STEP_FULL. The result is a new editable node rather than an instance from any list, so
        // it can only be matched by path comparison, not by identity.
        int[] parentPath = Arrays.copyOf(path, path.length - 1);
        NodeType nodeType = parentPath.length == 1 ? NodeType.STEP_FULL : NodeType.STEP_MIDDLE;
        return new Node(nodeType, parentPath, true);
    }

    public static Node newFormula() {
        return new Node(NodeType.NEW_FORMULA);
    }

    public static Node graph() {
        return new Node(NodeType.GRAPH);
    }

    public static Node input() {
        return new Node(NodeType.INPUT);
    }

    public static Node loader() {
        return new Node(NodeType.LOADER);
    }

    public static Node method() {
        return new Node(NodeType.METHOD);
    }

    /**
     * Returns a new mutable list holding a NONE_SUBSCRIBER row followed by a NONE_SUBSCRIBER_PROMO
     * row.
     */
    public static List<Node> noneSubscriberNodes() {
        ArrayList<Node> noneSubscriberNodes = new ArrayList<>();
        noneSubscriberNodes.add(new Node(NodeType.NONE_SUBSCRIBER));
        noneSubscriberNodes.add(new Node(NodeType.NONE_SUBSCRIBER_PROMO));
        return noneSubscriberNodes;
    }

    public static Node result() {
        return new Node(NodeType.RESULT);
    }

    public static Node review() {
        return new Node(NodeType.REVIEW);
    }

    public static Node stepsHeader() {
        return new Node(NodeType.STEPS_HEADER);
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public int[] getPath() {
        return path;
    }

    /**
     * Builds the type name followed by the path as one-based indices joined by dots, e.g.
     * STEP_MIDDLE with {2,0} gives "STEP_MIDDLE 3.1", and INPUT with {-1} gives "INPUT 0".
     */
    public String getLabel() {
        String title;

        title = nodeType.name() + " ";

        if (path != null) {
            for (int i = 0; i < path.length; i++) {
                title += String.valueOf(path[i] + 1) + '.';
            }
            // Removes the trailing dot; with an empty path it removes the separating space
            // instead.
            title = title.substring(0, title.length() - 1);
        }

        return title;
    }

    /**
     * Element-wise equality of the two paths; it is false whenever either path or the other node
     * is null, so two step nodes built without paths never match.
     */
    public boolean hasSamePath(Node node) {
        if (path == null || node == null || node.path == null) {
            return false;
        }

        int[] thatPath = node.path;
        if (thatPath.length != path.length) {
            return false;
        }

        for (int i = 0; i < path.length; i++) {
            if (path[i] != thatPath[i]) {
                return false;
            }
        }

        return true;
    }

    public boolean isNested() {
        return path != null && path.length > 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public NodeBackground getBackground() {
        return background;
    }

    /**
     * True only for top and bottom parts of a multiline step that are not expanded.
     */
    public boolean isBoundary() {
        if (isExpanded()) {
            return false;
        }

        return nodeType == NodeType.STEP_TOP || nodeType == NodeType.STEP_BOTTOM;
    }

    /**
     * True for any descendant, not only a direct child, because this path must be a strict prefix
     * of the other: {2} is a parent of {2,0} and of {2,0,3}, but not of {2} or {3,0}.
     */
    public boolean isParentOf(Node node) {
        if (path == null || node == null || node.path == null) {
            return false;
        }

        int[] thatPath = node.path;
        if (thatPath.length <= path.length) {
            return false;    // Parent can not be deeper.
        }

        for (int i = 0; i < path.length; i++) {
            if (path[i] != thatPath[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Looks only at the last index, so top-level step 0 counts as a first child, while reserved
     * paths end in negatives and give false.
     */
    public boolean isFirstChild() {
        if (path == null) {
            return false;
        }

        return path[path.length - 1] == 0;
    }

    public boolean isTopLevel() {
        return getPath() != null && getPath().length == 1;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Picks the type from depth alone, replacing any STEP_TOP or STEP_BOTTOM; a top-level node
     * also has its background reset to DEFAULT, while a nested node keeps its background.
     */
    public void updateNodeType() {
        this.nodeType = isNested() ? NodeType.STEP_MIDDLE : NodeType.STEP_FULL;
        this.background = this.nodeType == NodeType.STEP_FULL ? NodeBackground.DEFAULT : this.background;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setText(SbsNodeType key, @NotNull String text) {
        texts.put(key, text);
    }

    public String getText(SbsNodeType key) {
        return texts.get(key);
    }

    /**
     * Copies every key, so a key missing in the source becomes a null entry here and overwrites
     * this node's text.
     */
    public void copyTextsFrom(Node node) {
        for (SbsNodeType key : SbsNodeType.values()) {
            String oldText = node.getText(key);
            setText(key, oldText);
        }
    }

    /**
     * Term and context are copied as they are; rule and annotation text are kept only when
     * DollarSignUtils finds a dollar sign in them, and are otherwise stored as null.
     */
    public void applyStep(Step step) {
        setText(SbsNodeType.Term, step.getTerm());
        setText(SbsNodeType.Rule, DollarSignUtils.containsDollarSign(step.getRuleText()) ? step.getRuleText() : null);
        setText(SbsNodeType.ContextFormula, step.getContext());
        setText(SbsNodeType.Annotation, DollarSignUtils.containsDollarSign(step.getAnnotationText()) ? step.getAnnotationText() : null);
    }

    public void setBackground(NodeBackground background) {
        this.background = background;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    public String toString() {
        return "Node{" +
                "nodeType=" + nodeType +
                ", path=" + Arrays.toString(path) +
                '}';
    }

    /**
     * DEFAULT and INVERT share one colour resource, so they differ in state but not in look.
     */
    public enum NodeBackground {
        DEFAULT(R.color.white),
        INVERT(R.color.white),
        NONE_INVERT(R.color.gray_eeeeee);

        @ColorRes
        private final int colorRes;

        NodeBackground(@ColorRes int colorRes) {
            this.colorRes = colorRes;
        }

        /**
         * INVERT becomes NONE_INVERT; DEFAULT and NONE_INVERT both become INVERT.
         */
        public static NodeBackground toggleInvert(NodeBackground background) {
            return background == INVERT ? NONE_INVERT : INVERT;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * The code is used as the list view type; the four step types have no reserved path, and every
     * other type carries a one-element negative path that the constructor falls back to.
     */
    public enum NodeType {
        STEP_FULL(0, null),        // Full step node.
        STEP_TOP(1, null),        // Multiline first part.
        STEP_MIDDLE(2, null),        // Multiline step body.
        STEP_BOTTOM(3, null),        // Multiline last part.
        INPUT(4, new int[]{-1}),
        METHOD(5, new int[]{-2}),
        RESULT(6, new int[]{-3}),
        NONE_SUBSCRIBER(7, new int[]{-4}),
        NONE_SUBSCRIBER_PROMO(8, new int[]{-5}),
        LOADER(9, new int[]{-6}),
        STEPS_HEADER(10, new int[]{-7}),
        REVIEW(11, new int[]{-8}),
        NEW_FORMULA(12, new int[]{-9}),
        GRAPH(13, new int[]{-10}),
        UNDEFINED(9999, new int[]{-9999});

        private final int code;
        private final int[] reservedPath;

        NodeType(int code, int[] reservedPath) {
            this.code = code;
            this.reservedPath = reservedPath;
        }

        /**
         * Linear search over the constants; an unknown code yields UNDEFINED rather than an error.
         */
        public static NodeType fromCode(int code) {
            for (NodeType nodeType : NodeType.values()) {
                if (code == nodeType.getCode()) {
                    return nodeType;
                }
            }

            return UNDEFINED;
        }

        public int getCode() {
            return code;
        }
    }
}
