/*
 * Displays a notice screen for a blinded prepayment review. It wires the navigation bar's back
 * button to close the host activity and the empty view's action button to open the review's detail
 * screen. The review arrives through the arguments set by newInstance. On the action, a path
 * segment of its scheme becomes the key of a new PrepaymentReview, which RedirectHelper opens with
 * blindChangeResultLauncher. When that screen returns RESULT_OK, the host activity is told the
 * blind state changed; the host is captured as OnBlindChangeListener in onAttach and released in
 * onDetach.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.OnBlindChangeListener
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteBlindBinding
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.ViewModel

class PrepaymentEventWriteBlindFragment : BaseBindingFragment<FragmentPrepaymentEventWriteBlindBinding, ViewModel>() {

    companion object {
        private const val KEY_PREPAYMENT_REVIEW: String = "prepayment_review"

        @JvmStatic
        fun newInstance(prepaymentReview: PrepaymentReview) =
            PrepaymentEventWriteBlindFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a Parcelable under KEY_PREPAYMENT_REVIEW, the same key
                    // prepaymentReview reads it back from.
                    putParcelable(KEY_PREPAYMENT_REVIEW, prepaymentReview)
                }
            }
    }

    private var onBlindChangeListener: OnBlindChangeListener? = null

    /**
     * Looked up on first access in the host activity's layout, not this fragment's;
     * requireActivity throws if that first access happens while the fragment is detached.
     */
    private val navigationBarView by lazy {
        requireActivity().findViewById<NavigationBarView>(R.id.navigation_bar)
    }
    private val prepaymentReview by lazy {
        arguments?.getParcelable<PrepaymentReview>(KEY_PREPAYMENT_REVIEW)
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started; any result other than RESULT_OK, a cancel
     * included, is ignored.
     */
    private val blindChangeResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onBlindChangeListener?.onBlindChanged()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPrepaymentEventWriteBlindBinding {
        return FragmentPrepaymentEventWriteBlindBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {
        super.bindViews()

        navigationBarView.clickBackButton {
            // Finishes the whole host activity rather than popping only this fragment.
            activity?.finish()
        }

        binding?.emptyView?.setActionButtonClickListener {
            // The review key is the third path segment of the review's scheme
            val pathSegment = prepaymentReview?.scheme?.toUri()?.pathSegments?.getOrNull(2)
            // Example: a scheme whose path is /a/b/c gives segments [a, b, c] and the key c. With
            // fewer than three segments, or no review or scheme, the key is null and the tap does
            // nothing.
            if (!pathSegment.isNullOrEmpty()) {
                RedirectHelper.goPrepaymentReviewDetail(
                    requireActivity(),
                    PrepaymentReview(
                        pathSegment,
                        prepaymentReview?.scheme,
                    ),
                    blindChangeResultLauncher,
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement OnBlindChangeListener, in which case a RESULT_OK
        // from the detail screen notifies no one.
        this.onBlindChangeListener = context as? OnBlindChangeListener
    }

    override fun onDetach() {
        // Cleared before super so a later result does not call into the activity this fragment has
        // left.
        onBlindChangeListener = null
        super.onDetach()
    }
}
