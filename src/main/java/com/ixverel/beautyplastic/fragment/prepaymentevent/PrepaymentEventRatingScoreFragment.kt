/*
 * Shows a star-rating screen for a prepayment coupon review and sends the chosen score to the
 * server. newInstance puts the review and event into the arguments bundle, and lazy properties
 * read them back. setupView fills the title, the description and the score labels, then preselects
 * a score. The button click posts the score, and only the success callback tracks the event,
 * reports the score to the host and asks it to move on. onAttach casts the host to both listener
 * types, and onDetach clears them.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.OnScoreChangeListener
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventRatingScoreBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.ViewModel

class PrepaymentEventRatingScoreFragment : BaseBindingFragment<FragmentPrepaymentEventRatingScoreBinding, ViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(review: PrepaymentReview?, event: PrepaymentEvent?): PrepaymentEventRatingScoreFragment {
            // These bundle keys must match the ones the lazy properties below read, or both values
            // come back null.
            return PrepaymentEventRatingScoreFragment().also {
                val bundle = Bundle()
                bundle.putParcelable("prepayment_review", review)
                bundle.putParcelable("prepayment_event", event)
                it.arguments = bundle
            }
        }
    }

    /**
     * Looked up in the host activity's layout, not this fragment's binding, so first access needs
     * an attached activity.
     */
    private val navigationBarView: NavigationBarView by lazy {
        requireActivity().findViewById(R.id.navigation_bar)
    }

    private val prepaymentReview: PrepaymentReview? by lazy {
        arguments?.getParcelable("prepayment_review")
    }

    private val prepaymentEvent: PrepaymentEvent? by lazy {
        arguments?.getParcelable("prepayment_event")
    }

    private var fragmentTransitionListener: BaseFragment.FragmentTransitionListener? = null
    private var onScoreChangeListener: OnScoreChangeListener? = null

    private fun postCouponReview(score: Int, successHandler: () -> Unit) {
        // Without a review id it returns silently: there is no request, no loading indicator, and
        // successHandler never runs.
        val prepaymentReviewId = prepaymentReview?.id ?: return
        val params = hashMapOf("review_score" to score)
        // successHandler is passed only in the third callback slot, so the tracking and listener
        // calls in bindViews run from there and not when this method returns.
        NetworkManager.request(DataRequestService.api().postUrl("prepayment_events/coupons/$prepaymentReviewId/review", params), { showLoading() }, {
            successHandler()
        }, null, {
            dismissLoading()
        })
    }

    override fun bindViews() {
        super.bindViews()
        navigationBarView.clickBackButton {
            hostActivity?.finish()
        }

        binding?.requestRatingButton?.setOnClickListener {
            // Binding is read again at click time so that a destroyed view ends the handler
            // instead of touching stale views.
            val binding = binding ?: return@setOnClickListener
            postCouponReview(binding.prepaymentEventReviewScore.rateScore) {
                EventTracker.shared.sendPrepaymentCompleteStarRatingInWritePage(prepaymentReview, prepaymentEvent)
                onScoreChangeListener?.onChanged(prepaymentReview?.id, binding.prepaymentEventReviewScore.rateScore)
                fragmentTransitionListener?.moveToNext()
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_prepayment_event_rating_score

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPrepaymentEventRatingScoreBinding {
        return FragmentPrepaymentEventRatingScoreBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts leave a listener null when the host does not implement it, which makes the
        // matching call in bindViews a no-op.
        fragmentTransitionListener = context as? BaseFragment.FragmentTransitionListener
        onScoreChangeListener = context as? OnScoreChangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation by the system.
        EventTracker.shared.sendPrepaymentStarRatingPage(prepaymentReview, prepaymentEvent)
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the fragment keeps no reference to the detached
        // activity.
        fragmentTransitionListener = null
        onScoreChangeListener = null
        super.onDetach()
    }

    override fun setupView(view: View) {
        super.setupView(view)

        // Arguments follow the format's order, usedAt then couponName; missing rating fields pass
        // as null, and the formatted text is parsed as HTML.
        binding?.ratingTitle?.text = String.format(Global.appContext.getString(R.string.title_rating), prepaymentReview?.rating?.usedAt, prepaymentReview?.rating?.couponName).fromHtml()
        // A missing view count falls back to 0 before StringUtil formats it.
        binding?.ratingDescription?.text = String.format(Global.appContext.getString(R.string.description_rating), StringUtil.toDefaultNumFormat(prepaymentReview?.rating?.prepaymentEventViewCount ?: 0))

        binding?.prepaymentEventReviewScore?.setRateTexts(ArrayList(Global.appContext.resources.getStringArray(R.array.prepayment_event_rating_score).toList()))
        // Preselects 4, so tapping the button without changing the rating posts 4.
        binding?.prepaymentEventReviewScore?.setRateScore(4)
    }
}
