/*
 * Names the app events that can trigger the rate-app flow. Each constant overrides toString to
 * return a lowercase label instead of its enum name.
 */
package app.math.analytics

enum class TriggerEvent {
    SBS_VIEWED_AND_CLOSED {
        override fun toString(): String {
            return "sbs_viewed_and_closed"
        }
    },
    POSITIVE_FEEDBACK_CLICKED {
        override fun toString(): String {
            return "positive_rating_sbs"
        }
    },
    NEGATIVE_FEEDBACK_CLICKED {
        override fun toString(): String {
            return "negative_rating_sbs"
        }
    },
    EXPLAIN_LEARN_WHY_CLICKED {
        override fun toString(): String {
            return "open_substeps_or_learn_why"
        }
    },
    MY_SOLUTIONS_EXPRESSION_CLICKED {
        override fun toString(): String {
            // This label includes a trailing space, so any key or parameter built from it carries
            // that space too.
            return "my_solutions "
        }
    },
    SBS_SUB {
        override fun toString(): String {
            return "sbs_sub"
        }
    },
    SBS_NONSUB {
        override fun toString(): String {
            return "sbs_nonsub"
        }
    }
}
