/*
 * Row holder for a toggle line: it shows the text and an on or off icon tinted with the benefit
 * toggle colour, and it forwards clicks to the listener.
 */
package app.benefit

import benefit.BenefitListener
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.R
import app.ui.binding.ImageTextBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class ToggleViewHolder(private val binding: ImageTextBinding) : BenefitViewHolder(binding) {
    
    private fun onRowClick(listener: BenefitListener, v: View) {
        // A click on any toggle row toggles all of them through the listener, whatever row or view
        // was clicked.
        listener.toggleAllToggles()
    }

    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        val content = model as BottomSheetBenefit.SheetContent.Toggle
        
        binding.getRoot().setOnClickListener { v -> onRowClick(listener, v) }
        
        binding.titleText.setText(content.text)
        
        binding.image.setImageCustomColor(ResourcesCompat.getColor(binding.getRoot().resources, R.color.benefit_toggle_icon, null))
        
        binding.image.load(if (content.toggle) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off)
    }
}
