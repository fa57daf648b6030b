/*
 * Shows the character count and color from TextCountColorMapper on the opinion counter label.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding

class TextCountUpdater(
    private val binding: FragmentPrepaymentEventWriteReviewBinding
) : (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        val (count, color) = p1
        // The count is put into the format_text_count string using the default locale.
        binding.inputOpinionOfTreatmentTextCount.text =
            String.format(
                Global.appContext.getString(R.string.format_text_count),
                count
            )
        // The color is used as an already resolved color int, not as a resource id.
        binding.inputOpinionOfTreatmentTextCount.setTextColor(color)
    }
}
