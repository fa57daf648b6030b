/*
 * Finishes an opinion submit. It hides the keyboard, drops focus from the opinion input and
 * rebuilds the opinion area through the fragment, then queues a success toast.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.utils.ViewUtil

class SubmitOpinionHandler(
    private val binding: FragmentPrepaymentEventWriteReviewBinding,
    private val fragment: PrepaymentEventWriteReviewFragment
): () -> Unit {
    override fun invoke() {
        // The keyboard is hidden while the input still has focus, and only then is focus cleared.
        ViewUtil.hideKeyboard(binding.inputOpinionOfTreatment)
        binding.inputOpinionOfTreatment.clearFocus()
        // Runs before the toast, so the opinion area is rebuilt by the time the message appears.
        fragment.setupTreatmentOpinion()

        // Toast is shown after the pending layout pass of the input
        binding.inputOpinionOfTreatment.post {
            // requireContext runs only when the posted block executes, so it throws if the
            // fragment was detached in between.
            fragment.requireContext().showToast(Global.appContext.getString(R.string.message_complete_submit_prepayment_review_opinion))
        }
    }
}
