/*
 * Binds a mission entry of the benefit bottom sheet, showing its maximum benefit, icon and name.
 * The listener is not used.
 */
package com.ixverel.beautyplastic.view.adapter

import com.ixverel.beautyplastic.databinding.ViewholderSheetMissionBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class BenefitSheetMissionViewHolder (private val binding: ViewholderSheetMissionBinding) : BenefitSheetHolder(binding) {

    override fun bind(model: BottomSheetBenefit.Content, listener: BottomSheetBenefitActionListener) {
        // The holder must only receive MissionContent, because any other Content subtype makes
        // this cast throw ClassCastException.
        val content = model as BottomSheetBenefit.Content.MissionContent
        binding.apply {
            tvMaxBenefit.text = content.maxBenefit
            ivPointContent.load(content.iconImage)
            tvPointContent.text = content.name
        }
    }
}
