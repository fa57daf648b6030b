package app.benefit

import app.ui.binding.TitleTextBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class SpannedTextViewHolder(private val binding: TitleTextBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitToggleListener) {
        // The cast fails unless the model is SubTextSpanned, as getItemViewType routes it.
        binding.text.setText((model as BottomSheetBenefit.SheetContent.SubTextSpanned).content)
    }
}
