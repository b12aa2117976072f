package com.pelnenix.math.features.review.dialog

import android.content.Context
import app.math.analytics.LocalRateUsManager
import app.math.analytics.TriggerEvent
import com.pelnenix.math.features.review.ReviewAnalytics
import com.pelnenix.math.features.review.ReviewProvider
import com.pelnenix.math.features.review.ReviewView
import com.pelnenix.math.features.review.model.Review
import com.pelnenix.math.features.sbs.di.SbsRepository2
import com.pelnenix.sdk.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The solution's review row: a like is saved at once, a dislike first asks for reasons in the
 * review dialog, whose result comes back through showReview. A solution that already has a review
 * gets it updated. The row is redrawn when a save starts and when it ends.
 */
class ReviewPanelPresenter(
    context: Context,
    private val solutionView: SbsRepository2,
    private val reviewProvider: ReviewProvider,
    private val reviewDialogPresenter: ReviewDialogPresenter,
    private val reviewAnalytics: ReviewAnalytics,
    private val rateUsManager: LocalRateUsManager
) : ReviewView {

    private val disposables = CompositeDisposable()
    private var submitting = false
    private var saved = false

    override fun subscribe() {
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    override fun submit() {
        val solution = reviewDialogPresenter.sbsDisplayState
        reviewAnalytics.trackPositive(solution.inputLabel)
        rateUsManager.notifyTriggerEvent(TriggerEvent.POSITIVE_FEEDBACK_CLICKED)
        val like = Review.createLike(solution.inputHint)
        like.isSubmitted = reviewProvider.review != null
        save(like)
    }

    override fun showReasons() {
        rateUsManager.notifyTriggerEvent(TriggerEvent.NEGATIVE_FEEDBACK_CLICKED)
        reviewDialogPresenter.close()
    }

    override fun showReview(review: Review) {
        save(review)
    }

    override fun isSubmitting(): Boolean = submitting

    override fun isReviewSaved(): Boolean = saved

    private fun save(review: Review) {
        submitting = true
        saved = false
        reviewDialogPresenter.setSubmitEnabled(true)
        val request = reviewProvider.save(review)
        solutionView.refresh()
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSaved(true) }, { error ->
                Logger.e(error)
                onSaved(false)
            }))
    }

    private fun onSaved(success: Boolean) {
        submitting = false
        saved = success
        reviewDialogPresenter.setSubmitEnabled(false)
        solutionView.refresh()
    }
}
