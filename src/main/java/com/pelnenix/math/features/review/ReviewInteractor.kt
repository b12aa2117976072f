/*
 * Declares the asynchronous review operations: fetching selectable reasons, loading the review for
 * a solution, and saving a review, each returned as an RxJava Single.
 */
package com.pelnenix.math.features.review

import com.pelnenix.math.features.review.model.ReasonsResponse
import com.pelnenix.math.features.review.model.Review
import com.pelnenix.math.features.review.model.ReviewResponse
import com.pelnenix.math.features.sbs.model.Solution
import io.reactivex.Single

interface ReviewInteractor {

    fun fetchReasons(): Single<ReasonsResponse>

    fun load(solution: Solution): Single<ReviewResponse>

    fun setReview(review: Review): Single<ReviewResponse>
}
