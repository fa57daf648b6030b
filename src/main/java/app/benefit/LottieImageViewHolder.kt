/*
 * Row holder that plays a Lottie animation fetched from the LottieImage model's URL each time it
 * is bound.
 */
package app.benefit

import benefit.BenefitListener
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import app.ui.binding.LottieBinding

class LottieImageViewHolder(private val binding: LottieBinding) : BenefitViewHolder(binding) {
    override fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener) {
        val content = model as BottomSheetBenefit.SheetContent.LottieImage
        binding.animationView.setAnimationFromUrl(content.imageUrl)
    }
}
