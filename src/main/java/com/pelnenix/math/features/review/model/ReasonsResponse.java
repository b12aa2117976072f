package com.pelnenix.math.features.review.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of getReviewReasons.
 */
public class ReasonsResponse {

    @SerializedName("reasons")
    private List<Reason> reasons;

    public List<Reason> getReasons() {
        return reasons;
    }
}
