/*
 * Groups constant strings and characters used across the feature: key names, two debug log tags, a
 * list separator, a numeric string and two display labels.
 */
package com.pelnenix.math.features.sbs;

public interface SbsConstants {
    char LIST_SEPARATOR = ',';
    /**
     * Both debug tags end with a space, so text appended to them stays separated from the tag.
     */
    String LATEX_DEBUG_TAG = "* LATEX_DEBUG * ";
    String GRAPH_DEBUG_TAG = "* GRAPH_DEBUG * ";
    String SHOULD_ANIMATE_DIM_KEY = "shouldAnimateDim";
    String MESSAGE_KEY = "message";
    String EXTRA_MATH_ENGINE_MAJOR_VERSION_KEY = "EXTRA_MATH_ENGINE_MAJOR_VERSION";
    String EXTRA_DEFINITION_NAME_KEY = "EXTRA_DEFINITION_NAME";
    String EXTRA_RULE_ID_KEY = "EXTRA_RULE_ID";

    String TERM_KEY = "term";
    String APPROACH_ID_KEY = "approachId";
    String METHOD_ID_KEY = "methodId";
    String VARIABLE_KEY = "variable";
    String CONTENT_IDS_KEY = "contentIds";
    String MATH_ENGINE_VERSION_KEY = "mathEngineVersion";

    String TWO_VALUE = "2";

    String PLUS_LABEL = "Plus";
    String NEW_LABEL = "New";
}
