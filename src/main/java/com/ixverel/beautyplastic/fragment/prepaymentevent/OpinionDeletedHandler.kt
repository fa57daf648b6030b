/*
 * Runs after a treatment opinion is deleted. It confirms the delete with a toast, drops focus from
 * the opinion input and asks the fragment to rebuild the opinion section.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding
import com.ixverel.beautyplastic.extension.showToast

class OpinionDeletedHandler(
    private val fragment: PrepaymentEventWriteReviewFragment,
    private val binding: FragmentPrepaymentEventWriteReviewBinding
): () -> Unit {
    override fun invoke() {
        // The message text comes from the application context, but the toast uses the fragment's
        // context, so requireContext throws if the fragment is detached.
        fragment.requireContext().showToast(Global.appContext.getString(R.string.message_complete_delete_prepayment_review_opinion))

        // Focus is cleared before setupTreatmentOpinion rebuilds the opinion area.
        binding.inputOpinionOfTreatment.clearFocus()
        fragment.setupTreatmentOpinion()
    }
}
