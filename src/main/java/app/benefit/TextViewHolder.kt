/*
 * Row holder that shows a SubText model's content in the title text view. The adapter also uses it
 * as the fallback holder for unknown view types.
 */
package app.benefit

import benefit.BenefitListener
import app.ui.binding.TitleTextBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class TextViewHolder(private val binding: TitleTextBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        binding.titleText.setText((model as BottomSheetBenefit.SheetContent.SubText).content)
    }
}
