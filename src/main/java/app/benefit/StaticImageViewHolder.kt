package app.benefit

import benefit.BenefitListener
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GlideImageBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class StaticImageViewHolder(private val binding: GlideImageBinding) : BenefitViewHolder(binding) {
    private val defaultWidth by lazy { binding.glideImage.layoutParams.width }
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        val content = model as BottomSheetBenefit.SheetContent.StaticImage
        
        val layoutParams = binding.glideImage.layoutParams as ConstraintLayout.LayoutParams
        val baseWidth = defaultWidth
        
        // A zero width restores the view's original width; a zero height keeps whatever size the layout params already hold.
        layoutParams.width = if (content.width != 0) content.width else baseWidth
        if (content.height != 0) layoutParams.height = content.height
        
        // A ratio becomes a ConstraintLayout dimensionRatio, sizing one side from the other.
        layoutParams.dimensionRatio = content.ratio
        
        // Without a fixed height or a ratio the image sizes itself
        if (content.height == 0 && content.ratio == null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        
        // Reassigning the params makes the view apply the changes before the image loads.
        binding.glideImage.layoutParams = layoutParams
        binding.glideImage.load(content.imageUrl)
    }
}
