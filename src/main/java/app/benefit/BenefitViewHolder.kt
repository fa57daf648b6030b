/*
 * Common base for the sheet's row holders; each subclass's bind casts the model to the one
 * SheetContent subtype it draws.
 */
package app.benefit

import benefit.BenefitListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

sealed class BenefitViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(model: BottomSheetBenefit.SheetContent, listener: BenefitListener)
}
