/*
 * Keeps a cached reasons list and the current review for a solution, loading both through the
 * interactor and saving edits back. Call load before reading reasons or review. It always resolves
 * to true, even when the user lacks access or a fetch fails, because errors from both the reasons
 * fetch and the review load are swallowed.
 */
package com.pelnenix.math.features.review

import app.access.AccessManager
import com.pelnenix.math.features.review.model.Reason
import com.pelnenix.math.features.review.model.Review
import com.pelnenix.math.features.review.model.ReviewResponse
import com.pelnenix.math.features.sbs.model.Solution
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Singleton

@Singleton
class ReviewProvider(private val reviewInteractor: ReviewInteractor,
                     private val subscriptionManager: AccessManager){

    var reasons: List<Reason>? = null
    var review: Review? = null

    internal fun save(review: Review?): Single<Boolean> {
        // Stores the review before the request, so the local copy stays even if saving fails; a
        // null argument throws here.
        this.review = review!!
        return reviewInteractor.setReview(review).map(SuccessMapper)
    }

    fun load(solution: Solution): Single<Boolean> {
        // Without access nothing is fetched and review keeps its previous value.
        if(!subscriptionManager.hasAccess()) {return Single.just(true) }

        // Reasons are fetched once and then reused
        val loadReasonsSingle = when(val cachedReasons = reasons) {
            null -> reviewInteractor.fetchReasons().map<Any> {
                reasons = it.reasons!!
                true
            }
            else -> Single.just<Any>(cachedReasons)
        }

        return loadReasonsSingle.flatMap {
            reviewInteractor.load(solution)
        }.onErrorReturn(FallbackResponseMapper).map {
            this.review = it.data
            true
        }
    }

    object FallbackResponseMapper : Function<Throwable, ReviewResponse> {
        override fun apply(t: Throwable) = ReviewResponse()
    }

    object SuccessMapper : Function<ReviewResponse, Boolean> {
        override fun apply(t: ReviewResponse) = true
    }
}
