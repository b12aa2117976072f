/*
 * Collects the reasons a user dislikes a solution, in a bottom sheet, and hands the resulting
 * dislike review back to a target fragment. newInstance packs the solution id, formula, any
 * existing review and the reason list into arguments. onCreateView unpacks them and builds one
 * selection cell per reason. The list shows every reason except the one titled like the "other"
 * string resource, which is bound into a separate fixed row. Each checkbox toggle updates its cell
 * and enables Submit while at least one cell is selected. Submit serializes the selected reasons
 * to JSON, delivers them with RESULT_OK through onActivityResult and then reports analytics;
 * cancel delivers RESULT_CANCELED.
 */
package com.pelnenix.math.features.review

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnenix.math.R
import com.pelnenix.math.features.review.model.Reason
import com.pelnenix.math.features.review.model.ReviewReasonSelection
import com.pelnenix.math.features.review.model.Review
import com.pelnenix.math.features.review.model.ReviewReasonsParam
import com.pelnenix.math.features.sbs.di.SbsNodeProvider
import com.pelnenix.math.ui.ButtonTintHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ReviewDialogFragment : BottomSheetDialogFragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach, so it is ready before any click can reach
     * onSubmit.
     */
    @Inject
    lateinit var reviewAnalytics: ReviewAnalytics

    private var formula: String? = null
    private var solutionId: String? = null
    /**
     * Review passed in arguments, if any; a non-null value marks the new dislike as already
     * submitted.
     */
    private var review: Review? = null

    private var submitTextView: TextView? = null
    private var cancelImageView: ImageView? = null

    /**
     * Kept out of reasonCells and addressed by NO_REASON_ID; stays null when no reason title
     * matches the "other" string.
     */
    private var otherReasonCell: ReviewReasonSelection? = null
    private var otherReasonCheckBox: CheckBox? = null

    private var adapter: ReasonsAdapter? = null
    /**
     * Adapter positions index this list directly, and updateSubmitReason uses those same
     * positions.
     */
    private var reasonCells: MutableList<ReviewReasonSelection>? = null

    /**
     * Each reason id must be a numeric string, because toInt throws on anything else.
     */
    private fun extractAnswers(): ReviewReasonsParam {
        val reasonsParam = ReviewReasonsParam()
        for (reasonCell in reasonCells!!) {
            if (reasonCell.isSelected) {
                val reasonId = reasonCell.reason.id!!.toInt()
                val reasonParam = ReviewReasonsParam.ReviewReasonParam()
                reasonParam.reasonId = reasonId
                reasonsParam.reviewReason.add(reasonParam)
            }
        }

        return reasonsParam
    }

    /**
     * The comment counts only while the cell is selected, so text left on a cell that was later
     * unchecked is dropped.
     */
    private fun extractOther(): String? = if (otherReasonCell!!.isSelected) {
        otherReasonCell!!.comment
    } else null

    /**
     * With cells of ids "3" and "7" selected and "other" (id "9") selected with comment "slow",
     * the result is a three-element JSON array whose last element also holds "slow". A selected
     * "other" with an empty comment adds nothing.
     */
    private fun extractReasons(): String {
        val reviewReasonsParam = extractAnswers()

        if (!TextUtils.isEmpty(extractOther())) {
            val reasonId = otherReasonCell!!.reason.id!!.toInt()
            val reasonParam = ReviewReasonsParam.ReviewReasonParam()
            reasonParam.reasonId = reasonId
            reasonParam.comment = extractOther()
            reviewReasonsParam.reviewReason.add(reasonParam)
        }

        return Gson().toJson(reviewReasonsParam.reviewReason)
    }

    private fun onCancel() {
        dismiss()
        // Requires a target fragment to have been set by the caller; the !! throws otherwise.
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
    }

    private fun onSubmit() {
        dismiss()
        val intent = Intent()
        val dislikeReview = Review.createDislike(solutionId!!, extractReasons())
        // Reads this.review before it is overwritten below, so the flag reflects the review passed
        // in when the fragment was opened.
        dislikeReview.isSubmitted = this.review != null
        Review.putInIntent(intent, dislikeReview)
        this.review = dislikeReview
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

        // Runs after the result has been delivered and receives the cells with their current
        // selection flags.
        reviewAnalytics.trackNegative(formula, reasonCells, otherReasonCell)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
        // Makes the sheet open fully expanded rather than at its peek height.
        it.setOnShowListener(BottomSheetShowListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_review, container, false)
        isCancelable = true
        // initUI must come first because it finds submitTextView, which updateSubmitReason uses.
        // initAdapter must run before initReasons, because the "other" row's holder is created
        // from the adapter instance.
        initUI(view)
        initAdapter(view)
        initReasons(view)
        return view
    }

    private fun onOtherCheckBoxChecked(isChecked: Boolean) {
        val updatingSelection = otherReasonCell!!.reasonId
        updateSubmitReason(updatingSelection, isChecked)
        // The cell is marked first, so Submit is enabled before the comment dialog opens.
        OtherReasonDialog.showOtherReasonDialog(isChecked, activity, otherReasonCell, otherReasonCheckBox)
    }

    private fun initUI(view: View) {
        arguments!!.also {
            formula = it.getString(FORMULA_KEY)
            solutionId = it.getString(SOLUTION_ID_KEY)
            review = it.getParcelable(REVIEW_KEY)
        }

        cancelImageView = view.findViewById(R.id.cancelImageView)
        submitTextView = view.findViewById(R.id.submitTextView)

        cancelImageView!!.setOnClickListener { onCancel() }
        submitTextView!!.setOnClickListener { onSubmit() }
    }

    private fun initReasons(view: View) {
        reasonCells = ArrayList()

        val reasons = arguments!!.getParcelableArrayList<Reason>(REASONS_KEY)
        if (reasons != null) {
            for (i in 0 until reasons.size) {
                val reason = reasons[i]
                // Matching ignores case, and the title is then rewritten to the resource's own
                // spelling. Every other reason is given its index i in the full argument list as
                // the cell number.
                if (getString(R.string.reason_other).equals(reason.title!!, ignoreCase = true)) {
                    reason.title = getString(R.string.reason_other)
                    otherReasonCell = ReviewReasonSelection(NO_REASON_ID, reason)
                } else {
                    val reasonCell = ReviewReasonSelection(i, reason)
                    reasonCell.comment = reason.title
                    reasonCells!!.add(reasonCell)
                }
            }
        }

        // handle 'Other' reason separately
        if (otherReasonCell != null) {
            val otherReasonItem = view.findViewById<View>(R.id.otherReasonItem)
            // ReasonViewHolder is an inner class, so it can only be built from an adapter
            // instance. Binding with NO_REASON_ID makes the row display and report the "other"
            // cell.
            val otherReasonHolder = adapter!!.ReasonViewHolder(otherReasonItem)
            otherReasonHolder.bind(otherReasonCell!!, NO_REASON_ID)

            otherReasonCheckBox = otherReasonItem.findViewById(R.id.reviewCheckbox)
            // Replaces the listener set by bind, so this row's toggles go through
            // onOtherCheckBoxChecked. That method then calls updateSubmitReason itself.
            otherReasonCheckBox!!.setOnCheckedChangeListener { _, isChecked -> onOtherCheckBoxChecked(isChecked) }
        }
    }

    private fun updateSubmitReason(position: Int, isChecked: Boolean) {
        // NO_REASON_ID is never a valid list index, so it can safely select the separate "other"
        // cell. Any other value is a position in reasonCells.
        val reason = if (position == NO_REASON_ID) otherReasonCell else reasonCells!![position]
        reason!!.isSelected = isChecked

        submitTextView!!.isEnabled = reasonCells!!.any { it.isSelected } || otherReasonCell!!.isSelected
    }

    private fun initAdapter(view: View) {
        // The adapter holds no list of its own and reads reasonCells on each call. reasonCells is
        // filled by initReasons, which runs after this method.
        adapter = ReasonsAdapter()
        val recyclerView = view.findViewById<RecyclerView>(R.id.reasonsRecyclerView)
        val layoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared inner so it can reach reasonCells, context and updateSubmitReason on the fragment.
     */
    private inner class ReasonsAdapter : RecyclerView.Adapter<ReasonsAdapter.ReasonViewHolder>() {
        private val layoutInflater = LayoutInflater.from(context)

        override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
            holder.bind(reasonCells!![position], position)
        }

        override fun getItemCount(): Int = reasonCells!!.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
            ReasonViewHolder(layoutInflater.inflate(R.layout.item_review_reason, parent, false))

        inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val reviewTextView: TextView = view.findViewById(R.id.reviewTextView)
            private val reviewCheckbox: CheckBox = view.findViewById(R.id.reviewCheckbox)

            init {
                ButtonTintHelper.applyTint(context!!, itemView.findViewById(R.id.reviewCheckbox))
            }

            fun bind(reasonCell: ReviewReasonSelection, position: Int) {
                reviewTextView.text = reasonCell.reason.title
                // Tapping the text flips the checkbox, and that change fires the checkbox listener
                // below.
                reviewTextView.setOnClickListener { reviewCheckbox.isChecked = !reasonCell.isSelected }

                // Detaching the old listener first stops a recycled holder from reporting the
                // state restored below against its previous position.
                reviewCheckbox.setOnCheckedChangeListener(null)
                reviewCheckbox.isChecked = reasonCell.isSelected
                reviewCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    updateSubmitReason(position, isChecked)
                }
            }
        }

    }

    companion object {
        private const val SOLUTION_ID_KEY = "solution-id"
        private const val FORMULA_KEY = "formula"
        private const val REVIEW_KEY = "review"
        private const val REASONS_KEY = "reasons"
        private const val NO_REASON_ID = -1

        /**
         * inputHint is stored as the solution id and inputLabel as the formula.
         * reviewProvider.reasons must be an ArrayList at runtime, or the cast below throws.
         */
        fun newInstance(solutionProvider: SbsNodeProvider, reviewProvider: ReviewProvider): ReviewDialogFragment {
            val solutionId = solutionProvider.inputHint
            val solution = solutionProvider.inputLabel
            val reasons = reviewProvider.reasons
            val review = reviewProvider.review

            val fragment = ReviewDialogFragment()

            val args = Bundle()
            args.putString(SOLUTION_ID_KEY, solutionId)
            args.putString(FORMULA_KEY, solution)
            args.putParcelable(REVIEW_KEY, review)
            args.putParcelableArrayList(REASONS_KEY, reasons as ArrayList<out Parcelable>)
            fragment.arguments = args
            return fragment
        }
    }
}
