/*
 * Models a like or dislike review of a math solution. It is read from JSON through Gson names,
 * passed between screens as a Parcelable in an Intent or Bundle, and flattened by toMap into a
 * nested map for sending. The factory methods fill in the fixed category and entity type, and Vote
 * maps the raw value string back to an enum.
 */
package com.pelnenix.math.features.review.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Review implements Parcelable {

    @SerializedName("entityType")
    private String entityType;

    @SerializedName("entityId")
    private String entityId;

    @SerializedName("id")
    private String reviewId;

    @SerializedName("reviewReason")
    private String reviewReason;

    @SerializedName("reviewType")
    private String reviewType;

    @SerializedName("reviewValue")
    private String reviewValue;

    /**
     * submitted has no SerializedName and is left out of toMap, but the parcel carries it as one
     * byte.
     */
    private boolean submitted;

    public String getEntityType() {
        return entityType;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public String getReviewType() {
        return reviewType;
    }

    public String getReviewValue() {
        return reviewValue;
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    private static final String REVIEW_BUNDLE_KEY = "review";

    private static final String MATH_SOLUTION_TYPE = "MATH_SOLUTION";

    private static final String ENTITY_ID_KEY = "entityId";

    private static final String ENTITY_TYPE_KEY = "entityType";

    private static final String REVIEW_MAP_KEY = "review";

    private static final String REVIEW_REASON_KEY = "reviewReason";

    private static final String REVIEW_TYPE_KEY = "reviewType";

    private static final String REVIEW_VALUE_KEY = "reviewValue";

    /**
     * Returns null when the bundle has no "review" key. It reads the same key that putInIntent
     * writes, so the extras of such an intent round-trip.
     */
    public static Review fromBundle(Bundle bundle) {

        return bundle.containsKey(REVIEW_BUNDLE_KEY) ? (Review) bundle.getParcelable(REVIEW_BUNDLE_KEY) : null;
    }

    /**
     * A like has an empty reason, value "LIKE", type "LIKE_DISLIKE" and entity type
     * "MATH_SOLUTION". reviewId stays null until set.
     */
    public static Review createLike(@NotNull String solutionUuid) {

        Review review = new Review();
        review.setReviewReason("");
        review.setReviewValue(Vote.LIKE.getValue());
        review.setReviewType(Vote.getCategoryName());
        review.setEntityType(MATH_SOLUTION_TYPE);
        review.setEntityId(solutionUuid);

        return review;
    }

    /**
     * The only difference from createLike is that the comment becomes the reason and the value is
     * "DISLIKE".
     */
    public static Review createDislike(@NotNull String solutionUuid,
                                       @NotNull String comment) {

        Review review = new Review();
        review.setReviewReason(comment);
        review.setReviewValue(Vote.DISLIKE.getValue());
        review.setReviewType(Vote.getCategoryName());
        review.setEntityType(MATH_SOLUTION_TYPE);
        review.setEntityId(solutionUuid);

        return review;
    }

    /**
     * Goes through Vote.fromValue, so a null, empty or unknown reviewValue yields EMPTY rather
     * than null.
     */
    public Vote getVote() {

        return Vote.fromValue(reviewValue);
    }

    public String getEntityId() {

        return entityId;
    }

    public void setEntityType(String entityType) {

        this.entityType = entityType;
    }

    public void setEntityId(String entityId) {

        this.entityId = entityId;
    }

    public void setReviewId(String reviewId) {

        this.reviewId = reviewId;
    }

    public void setReviewReason(String reviewReason) {

        this.reviewReason = reviewReason;
    }

    public void setReviewType(String reviewType) {

        this.reviewType = reviewType;
    }

    public void setReviewValue(String reviewValue) {

        this.reviewValue = reviewValue;
    }

    public void setSubmitted(boolean submitted) {

        this.submitted = submitted;
    }

    public static void putInIntent(Intent intent, Review review) {

        intent.putExtra(REVIEW_BUNDLE_KEY, review);
    }

    /**
     * The result is shaped as {entityId, entityType, review: {reviewReason, reviewType,
     * reviewValue}}. reviewId and submitted are not included.
     */
    public Map<String, Object> toMap() {

        Map<String, Object> map = new HashMap<>();

        map.put(ENTITY_ID_KEY, getEntityId());
        map.put(ENTITY_TYPE_KEY, getEntityType());

        Map<String, Object> reviewMap = new HashMap<>();
        reviewMap.put(REVIEW_REASON_KEY, getReviewReason());
        reviewMap.put(REVIEW_TYPE_KEY, getReviewType());
        reviewMap.put(REVIEW_VALUE_KEY, getReviewValue());

        map.put(REVIEW_MAP_KEY, reviewMap);

        return map;
    }

    public boolean isSubmitted() {

        return submitted;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The write order is reviewId, entityId, entityType, reviewReason, reviewValue, reviewType,
     * submitted. The Parcel constructor reads in exactly this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.reviewId);
        dest.writeString(this.entityId);
        dest.writeString(this.entityType);
        dest.writeString(this.reviewReason);
        dest.writeString(this.reviewValue);
        dest.writeString(this.reviewType);
        dest.writeByte(this.submitted ? (byte) 1 : (byte) 0);
    }

    public Review() {
    }

    protected Review(Parcel in) {

        this.reviewId = in.readString();
        this.entityId = in.readString();
        this.entityType = in.readString();
        this.reviewReason = in.readString();
        this.reviewValue = in.readString();
        this.reviewType = in.readString();
        this.submitted = in.readByte() != 0;
    }

    public enum Vote {

        LIKE("LIKE"),
        DISLIKE("DISLIKE"),
        EMPTY("EMPTY");

        final String value;

        Vote(String value) {

            this.value = value;
        }

        /**
         * Matching trims the input and ignores case. For example, " like " gives LIKE, "Dislike"
         * gives DISLIKE, and "maybe" or "" gives EMPTY.
         */
        public static Vote fromValue(String string) {

            if (TextUtils.isEmpty(string)) {

                return EMPTY;

            } else {

                for (Vote vote : Vote.values()) {

                    if (vote.getValue().equalsIgnoreCase(string.trim())) {

                        return vote;
                    }
                }

                return EMPTY;
            }
        }

        public String getValue() {

            return value;
        }

        /**
         * Every review built here uses this fixed category as its reviewType.
         */
        public static String getCategoryName() {

            return "LIKE_DISLIKE";
        }
    }
}
