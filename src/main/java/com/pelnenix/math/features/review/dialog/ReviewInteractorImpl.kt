/*
 * Talks to the math mobile BFF GraphQL endpoint about reviews of a math solution: it fetches the
 * review reasons, loads the review for one solution, and saves or updates a review. Each method
 * builds a GraphqlQuery from a query name and a variable map, runs it through the adapter's
 * execCustomQuery against the same endpoint path, and maps the wrapped response down to its
 * result. Saving and updating share one method, where the review's isSubmitted flag picks the
 * query and the save mapper sets that flag on the review it returns.
 */
package com.pelnenix.math.features.review.dialog

import app.math.di.execCustomQuery
import com.pelnenix.math.features.review.ReviewInteractor
import com.pelnenix.math.features.review.model.ReasonsResponse
import com.pelnenix.math.features.review.model.Review
import com.pelnenix.math.features.review.model.ReviewResponse
import com.pelnenix.math.features.sbs.model.Solution
import com.pelnenix.sdk.network.bff.BFFAdapter
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class ReviewInteractorImpl(
    var adapter: BFFAdapter
) : ReviewInteractor {

    /**
     * These are the query names and variable keys sent to the BFF, and every query here tags the
     * entity type as MATH_SOLUTION_TYPE.
     */
    companion object {
        const val GET_REVIEW_REASONS_QUERY = "getReviewReasons"
        const val SAVE_REVIEW_QUERY = "saveReview"
        const val UPDATE_REVIEW_QUERY = "updateReview"
        const val GET_REVIEW_QUERY = "getReview"
        const val ENTITY_ID_KEY = "entityId"
        const val ENTITY_TYPE_KEY = "entityType"
        const val MATH_SOLUTION_TYPE = "MATH_SOLUTION"
    }


    override fun fetchReasons(): Single<ReasonsResponse> {
        // Reasons are asked for by entity type only, with no entity id.
        val variables: Map<String, Any> = hashMapOf(ENTITY_TYPE_KEY to MATH_SOLUTION_TYPE)
        val query = GraphqlQuery(GET_REVIEW_REASONS_QUERY, variables)
        return adapter.execCustomQuery(query, "math-mobile-bff/graphql", ReasonsResponse::class.java, true)
            .map(ReasonsMapper)
    }

    override fun load(solution: Solution): Single<ReviewResponse> {
        // A review is looked up by the solution's uuid together with the entity type.
        val variables: Map<String, Any> = hashMapOf(
            ENTITY_ID_KEY to solution.solutionUuid,
            ENTITY_TYPE_KEY to MATH_SOLUTION_TYPE
        )
        val query = GraphqlQuery(GET_REVIEW_QUERY, variables)
        return adapter.execCustomQuery(query, "math-mobile-bff/graphql", ReviewResponse::class.java, true)
            .map(ReviewMapper)
    }

    override fun setReview(review: Review): Single<ReviewResponse> {
        val variables: Map<String, Any> = review.toMap()
        // When isSubmitted is true the call sends updateReview, otherwise saveReview, and the
        // variables come wholly from review.toMap().
        val query = GraphqlQuery(if (review.isSubmitted) UPDATE_REVIEW_QUERY else SAVE_REVIEW_QUERY, variables)
        return adapter.execCustomQuery(query, "math-mobile-bff/graphql", ReviewResponse::class.java, true)
            .map(SavedReviewMapper)
    }

    private object ReasonsMapper : Function<PelnenixApiResponse<ReasonsResponse>, ReasonsResponse> {
        override fun apply(resp: PelnenixApiResponse<ReasonsResponse>): ReasonsResponse = resp.result
    }

    private object ReviewMapper : Function<PelnenixApiResponse<ReviewResponse>, ReviewResponse> {
        override fun apply(resp: PelnenixApiResponse<ReviewResponse>): ReviewResponse = resp.result
    }

    // A stored review is flagged as submitted, so the next save is sent as an update.
    private object SavedReviewMapper : Function<PelnenixApiResponse<ReviewResponse>, ReviewResponse> {
        override fun apply(resp: PelnenixApiResponse<ReviewResponse>): ReviewResponse {
            return resp.result.apply {
                // When data is null nothing is flagged and the result passes through unchanged.
                data?.isSubmitted = true
            }
        }
    }
}
