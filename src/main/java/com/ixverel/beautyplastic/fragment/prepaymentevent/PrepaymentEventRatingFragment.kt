/*
 * Shows a rating step for a prepayment event review. The title and description are formatted from
 * the review passed in the arguments, and the rating bar starts at 4. Tapping the action button
 * posts the chosen score to the server. Only after that request succeeds does it track the rating,
 * report the score to the host's CouponScoreListener and ask the host's MoveToNextListener to
 * advance. Both listeners are taken from the context in onAttach and cleared in onDetach, so a
 * success arriving after detach reaches neither of them.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RatingButtonBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponScoreListener
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.R

class PrepaymentEventRatingFragment : BindingViewModelFragment<RatingButtonBinding, ActionViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(prepaymentReview: PrepaymentReview?, prepaymentEvent: PrepaymentEvent?): PrepaymentEventRatingFragment {
            val fragment = PrepaymentEventRatingFragment()
            val bundle = Bundle()
            // These keys must match the ones in readReviewArgument and readEventArgument. Either
            // value may be null, and the reader then returns null.
            bundle.putParcelable("prepayment_review", prepaymentReview)
            bundle.putParcelable("prepayment_event", prepaymentEvent)

            fragment.arguments = bundle
            return fragment
        }
    }

    private var moveToNextListener: BaseFragment.MoveToNextListener? = null
    private var couponScoreListener: CouponScoreListener? = null

    /**
     * The arguments are read once, on first access, and cached for the rest of the fragment's
     * life.
     */
    private val event by lazy { readEventArgument() }
    private val review by lazy { readReviewArgument() }
    /**
     * The bar is looked up in the host activity, not in the fragment's own layout. The first
     * access calls requireActivity, so the fragment must be attached.
     */
    private val navigationBar by lazy { findNavigationBar() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RatingButtonBinding {
        return RatingButtonBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {
        super.bindViews()

        // The navigation bar's back button closes the whole activity without sending any score.
        navigationBar.setBackAction{ finishActivity() }

        binding?.actionButton?.let { it.setOnClickListener { this.onRateClicked(it) } }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        binding?.descriptionText?.let {
            val format = Global.getContext().getString(R.string.postpaymentreward_rating_description_fmt)
            val payedAt = review?.rating?.usedAt
            val couponName = review?.rating?.couponName

            // When the review or its rating is missing, nulls are passed as both format arguments.
            val descriptionText = String.format(format, payedAt, couponName)
            it.text = descriptionText.toSpanned()
        }

        binding?.titleText?.let {
            val format = Global.getContext().getString(R.string.postpaymentreward_rating_title_fmt)
            // With no rating data the view count falls back to 0 before it is grouped into
            // thousands.
            val viewCount = review?.rating?.prepaymentEventViewCount ?: 0

            it.text = String.format(format, FormatUtils.formatThousands(viewCount))
        }

        binding?.ratingBar?.let {
            val rateTexts = Global.getContext().resources.getStringArray(R.array.postpayment_rating_rate_texts)
            it.setRateTexts(ArrayList(rateTexts.toList()))
        }

        binding?.ratingBar?.let {
            // This is the default score shown before the user changes it, and it is what gets
            // posted if the button is tapped straight away.
            it.rateScore = 4
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_prepayment_event_rating

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each cast yields null when the host does not implement that interface, and the matching
        // call in submitRating is then skipped.
        moveToNextListener = context as? BaseFragment.MoveToNextListener
        couponScoreListener = context as? CouponScoreListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        moveToNextListener = null
        couponScoreListener = null
        super.onDetach()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun onRateClicked(button: View) {

        binding?.let {
            // The score is read at the moment of the tap. submitRating runs only from the
            // request's success handler.
            postReviewScore(it.ratingBar.rateScore) { submitRating(it) }
        }
    }

    private fun submitRating(binding: RatingButtonBinding) {
        EventTracker.trackPrepaymentEventRating(review, event)
        // A missing review id is reported as an empty string.
        couponScoreListener?.onCouponScored(review?.id.orEmpty(), binding.ratingBar.rateScore)
        // Advancing comes last, after tracking and score reporting have both run.
        moveToNextListener?.moveToNext()
    }

    private fun findNavigationBar(): NavigationBarView {
        return requireActivity().findViewById(R.id.navigation_bar)
    }

    private fun postReviewScore(reviewScore: Int, successHandler: () -> Unit) {
        // Without a review id nothing is sent: no loading indicator appears, no success callback
        // runs, and the tap has no visible effect.
        val reviewId = review?.id ?: return

        // The score is sent as the form field review_score, on a path that embeds the review id.
        val parameters = hashMapOf<String, Any>("review_score" to reviewScore)
        val call = ApiFactory.getApiService().postFormUrl("prepayment_events/coupons/$reviewId/review", parameters)

        // Loading is shown when the request starts and hidden in endHandler, on success or failure.
        NetworkManager.request(call, { showLoading() }, { successHandler() }, endHandler = { hideLoading() })
    }

    private fun readEventArgument(): PrepaymentEvent? {
        return arguments?.getParcelable("prepayment_event")
    }

    private fun readReviewArgument(): PrepaymentReview? {
        return arguments?.getParcelable("prepayment_review")
    }
}
