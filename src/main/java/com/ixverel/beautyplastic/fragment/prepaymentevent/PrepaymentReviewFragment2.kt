/*
 * Shows the prepayment review screen. Its empty view's action button opens the review detail
 * screen for the review passed in the fragment arguments. The detail screen is launched through an
 * activity-result launcher, and an OK result is passed to the host activity if that activity
 * implements PrepaymentActionListener. The listener is held only between onAttach and onDetach.
 * The back action on the activity's navigation bar finishes the host activity.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.PrepaymentReviewBinding
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentActionListener
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.R

class PrepaymentReviewFragment2 : BindingViewModelFragment<PrepaymentReviewBinding, ActionViewModel>() {

    companion object {
        @JvmStatic
        fun create(prepaymentReview: PrepaymentReview): PrepaymentReviewFragment2 =
            PrepaymentReviewFragment2().apply {
                // Saved under "prepayment_review", the same key the lazy prepaymentReview property
                // reads, so the review survives fragment recreation.
                arguments = Bundle().apply {
                    putParcelable("prepayment_review", prepaymentReview)
                }
            }
    }

    private var listener: PrepaymentActionListener? = null

    /**
     * Looked up in the activity's view hierarchy on first use, so it must not be touched before
     * the activity has its content view; onViewReady is its first use.
     */
    private val navigationBarView: NavigationBarView by lazy {
        requireActivity().findViewById<NavigationBarView>(R.id.navigation_bar_view)
    }
    private val prepaymentReview: PrepaymentReview? by lazy {
        arguments?.getParcelable<PrepaymentReview>("prepayment_review")
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires; results other than RESULT_OK, or a null listener, are
     * ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            listener?.onActionConfirmed()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrepaymentReviewBinding =
        PrepaymentReviewBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        super.onViewReady()

        navigationBarView.setBackAction { hostActivity?.finish() }

        binding?.emptyView?.setActionButtonClickListener {
            // The review id is the third path segment of the review's scheme
            prepaymentReview?.scheme?.toUri()?.pathSegments?.getOrNull(2)?.also { reviewId ->
                if (reviewId.isNotEmpty()) {
                    // A new PrepaymentReview is built from the extracted id and the original
                    // scheme, and it is launched through resultLauncher so that confirming on the
                    // detail screen reaches onActionConfirmed.
                    RedirectHelper.goPrepaymentReviewDetail(requireActivity(),
                        PrepaymentReview(reviewId, prepaymentReview?.scheme), resultLauncher)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the interface, and every listener call is
        // null-safe.
        listener = context as? PrepaymentActionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
