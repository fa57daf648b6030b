package app.benefit

import app.ui.binding.TitleTextBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class TextViewHolder(private val binding: TitleTextBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitToggleListener) {
        // The cast fails unless the model is SubText; unknown view types are routed here too.
        binding.text.setText((model as BottomSheetBenefit.SheetContent.SubText).content)
    }
}
