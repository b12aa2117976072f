/*
 * Pairs a reason with its id, a selected flag and an optional comment.
 */
package com.pelnenix.math.features.review.model

class ReviewReasonSelection(val reasonId: Int, val reason: Reason) {

    var isSelected = false
    var comment: String? = null
}
