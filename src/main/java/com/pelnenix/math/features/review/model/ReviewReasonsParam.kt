/*
 * Gson body listing the chosen review reasons in a reviewReason array, each written under the keys
 * reviewReasonId and reviewComment.
 */
package com.pelnenix.math.features.review.model

import com.google.gson.annotations.SerializedName

class ReviewReasonsParam {

    @SerializedName("reviewReason")
    var reviewReason: ArrayList<ReviewReasonParam> = ArrayList()

    class ReviewReasonParam {
        @SerializedName("reviewReasonId")
        var reasonId: Int? = 0

        @SerializedName("reviewComment")
        var comment: String? = null
    }
}
