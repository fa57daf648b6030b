/*
 * Row holder for the text that a toggle shows or hides, drawn from a ToggleContent model.
 */
package app.benefit

import benefit.BenefitListener
import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderSheetToggleContentBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class ToggleContentViewHolder(private val binding: ViewholderSheetToggleContentBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        val content = model as BottomSheetBenefit.SheetContent.ToggleContent
        binding.tvToggleContent.setText(content.content)
        // GONE rather than INVISIBLE, so hidden content takes no space in the list.
        binding.tvToggleContent.visibility = if (content.visible) View.VISIBLE else View.GONE
    }
}
