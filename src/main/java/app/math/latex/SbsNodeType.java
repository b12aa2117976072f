package app.math.latex;

/**
 * Type of a step-by-step solution node, with a flag telling whether it is expandable
 */
public enum SbsNodeType {

    Term(false),

    ContextFormula(false),

    Rule(true),

    Annotation(true);

    /**
     * Rule and Annotation nodes are expandable. Term and ContextFormula nodes are not.
     */
    private final boolean expandable;

    SbsNodeType(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean getExpandable() {
        return this.expandable;
    }
}
