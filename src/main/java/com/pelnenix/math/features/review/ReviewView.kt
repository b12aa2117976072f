/*
 * Review screen contract: submit, show reasons or a review, and report whether submitting or
 * saved.
 */
package com.pelnenix.math.features.review

import com.pelnenix.math.base.Subscribable
import com.pelnenix.math.features.review.model.Review

interface ReviewView : Subscribable<ReviewView> {

    fun submit()

    fun showReasons()

    fun showReview(review: Review)

    fun isSubmitting(): Boolean

    fun isReviewSaved(): Boolean
}
