/*
 * Row holder that shows a SubTextSpanned model's content in the title text view; any other model
 * fails the cast.
 */
package app.benefit

import benefit.BenefitListener
import app.ui.binding.TitleTextBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class SpannedTextViewHolder(private val binding: TitleTextBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        binding.titleText.setText((model as BottomSheetBenefit.SheetContent.SubTextSpanned).content)
    }
}
