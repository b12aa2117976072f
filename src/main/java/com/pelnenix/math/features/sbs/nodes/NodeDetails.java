/*
 * Holds the display data of one list row: the Node it wraps, plus texts, step rule and
 * annotations, review, approach method, and hidden, selectable and flagged flags. These are filled
 * in by callers such as StepNodeDecorator. The expanded state is not stored here; it is read and
 * written through the wrapped node, so every holder of that node shares it. toString returns the
 * text field that matches the node's type.
 */
package com.pelnenix.math.features.sbs.nodes;

import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.model.Annotation;
import com.pelnenix.math.features.sbs.model.Rule;

/**
 * UI data and behavior details of the underlying node.
 */
public class NodeDetails {

    /**
     * Replaceable through setNode, after which expansion calls act on the new node.
     */
    private Node node;
    private Approach.Method method;
    private String formula;
    private String expression;
    private String stepText;
    private String inputText;
    private String graphText;
    private String resultText;
    private String stepNote;
    private String stepTitle;
    private String title;
    private String subtitle;
    private String contextFormula;
    private String note;
    private String description;
    private String hint;
    /**
     * StepNodeDecorator sets this from the node's editable flag.
     */
    private boolean hidden;
    private boolean selectable;
    private boolean flagged;
    private String summary;
    /**
     * Position value supplied by the full constructor or setIndex; it is not derived from the node
     * path.
     */
    private int index;
    private Review review;
    /**
     * Step term; StepNodeDecorator also copies it into inputText and graphText.
     */
    private String term;
    private Rule rule;
    private Annotation annotation;
    private Annotation ruleAnnotation;

    public NodeDetails(Node node) {
        this.node = node;
    }

    /**
     * Stores context as contextFormula and result as resultText, and leaves inputText, title,
     * term, rule, method, review, note, description, hidden and selectable unset; node must be
     * non-null because its expanded flag is written here.
     */
    public NodeDetails(Node node, String formula, String stepText, String context,
                       String stepTitle, String stepNote, String expression, boolean flagged, String hint,
                       String subtitle, Annotation annotation, String result, Annotation ruleAnnotation, boolean nodeExpanded,
                       int index, String graphText) {
        this(node);
        this.formula = formula;
        this.stepText = stepText;
        this.contextFormula = context;
        this.stepTitle = stepTitle;
        this.stepNote = stepNote;
        this.expression = expression;
        this.flagged = flagged;
        this.graphText = graphText;
        this.hint = hint;
        this.subtitle = subtitle;
        this.annotation = annotation;
        this.resultText = result;
        this.ruleAnnotation = ruleAnnotation;
        // Writes the expanded state into the node itself, so the change is visible to anyone else
        // holding that node.
        node.setExpanded(nodeExpanded);
        this.index = index;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setNodeExpanded(boolean expanded) {
        node.setExpanded(expanded);
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    public void setMethod(Approach.Method method) {
        this.method = method;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }


    public void setResultText(String result) {
        this.resultText = result;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getResultText() {
        return resultText;
    }

    public void setRuleAnnotation(Annotation ruleAnnotation) {
        this.ruleAnnotation = ruleAnnotation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Annotation getRuleAnnotation() {
        return ruleAnnotation;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getDescription() {
        return description;
    }

    public void setContextFormula(String withFormula) {
        this.contextFormula = withFormula;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getNote() {
        return note;
    }

    public void setStepText(String text) {
        this.stepText = text;
    }

    public int getIndex() {
        return index;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getContextFormula() {
        return contextFormula;
    }

    public void setGraphText(String text) {
        this.graphText = text;
    }

    public String getStepText() {
        return stepText;
    }

    public void setInputText(String text) {
        this.inputText = text;
    }

    public String getExpression() {
        return expression;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGraphText() {
        return graphText;
    }

    public void setFormula(String withFormula) {
        this.formula = withFormula;
    }

    public String getInputText() {
        return inputText;
    }

    public void setStepNote(String note) {
        this.stepNote = note;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setStepTitle(String title) {
        this.stepTitle = title;
    }

    public Approach.Method getMethod() {
        return method;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Null-safe: gives null when no method has been set.
     */
    public String getMethodName() {
        return method == null ? null : method.getMethodName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Node getNode() {
        return node;
    }

    public void setHint(String text) {
        this.hint = text;
    }

    public String getFormula() {
        return formula;
    }

    public Review getReview() {
        return review;
    }

    public Rule getRule() {
        return rule;
    }

    public String getStepNote() {
        return stepNote;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public String getTerm() {
        return term;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return this.hint;
    }

    /**
     * Reads the state from the node; a null node makes this throw.
     */
    public boolean isNodeExpanded() {
        return node.isExpanded();
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Returns input text, method name, graph text or result text for those types, and stepText for
     * all four step types. Any other type, such as LOADER or REVIEW, throws
     * UnsupportedOperationException, so those rows cannot be turned into a string. The result is
     * null while the matching field is unset.
     */
    @Override
    public String toString() {
        switch (node.getNodeType()) {
            case INPUT:
                return getInputText();
            case METHOD:
                return getMethodName();
            case GRAPH:
                return getGraphText();
            case RESULT:
                return getResultText();
            case STEP_FULL:
                return getStepText();
            case STEP_TOP:
                return getStepText();
            case STEP_MIDDLE:
                return getStepText();
            case STEP_BOTTOM:
                return getStepText();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
