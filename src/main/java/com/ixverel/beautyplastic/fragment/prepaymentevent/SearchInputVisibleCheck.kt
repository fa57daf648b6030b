/*
 * Text-based predicate that gates on whether the doctor search input is shown.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding

class SearchInputVisibleCheck(
    private val binding: FragmentPrepaymentEventWriteReviewBinding
) : (CharSequence) -> Boolean {
    override fun invoke(p1: CharSequence): Boolean {
        // The text argument is ignored. The result depends only on whether the doctor search input
        // is currently VISIBLE.
        return binding.inputSearchDoctorOfTreatment.visibility == View.VISIBLE
    }
}
