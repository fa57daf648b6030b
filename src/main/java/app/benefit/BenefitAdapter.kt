/*
 * Shows a bottom-sheet list of SheetContent items, each drawn by the BenefitViewHolder subclass
 * that matches its type. getItemViewType turns the item's subtype into a BenefitSheetContent
 * ordinal, and onCreateViewHolder turns that ordinal back into a binding and a holder.
 * onBindViewHolder then hands the item and the shared listener to the holder's bind. The two
 * mappings must stay in step, because each holder casts the model to one subtype and a mismatch
 * throws ClassCastException.
 */
package app.benefit

import benefit.BenefitListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.GlideImageBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.LottieBinding
import app.ui.binding.TitleTextBinding
import com.ixverel.beautyplastic.databinding.ViewholderSheetToggleContentBinding
import com.ixverel.beautyplastic.view.adapter.BenefitSheetContent
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

/**
 * The listener given here is passed unchanged to every holder on each bind.
 */
class BenefitAdapter
(
    private val listener: BenefitListener
) : ListAdapter<BottomSheetBenefit.SheetContent, BenefitViewHolder>(DIFF_CALLBACK) {
    fun bindItem(holder: BenefitViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, listener)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both text kinds inflate the same TitleTextBinding layout and differ only in holder. An
        // unknown view type falls back to a plain text row, whose bind then expects a SubText
        // model.
        return if (viewType == BenefitSheetContent.SUB_TEXT.ordinal) {
            val binding = TitleTextBinding.inflate(inflater, parent, false)
            TextViewHolder(binding)
        } else if (viewType == BenefitSheetContent.SUB_TEXT_SPANNED.ordinal) {
            val binding = TitleTextBinding.inflate(inflater, parent, false)
            SpannedTextViewHolder(binding)
        } else if (viewType == BenefitSheetContent.TOGGLE.ordinal) {
            val binding = ImageTextBinding.inflate(inflater, parent, false)
            ToggleViewHolder(binding)
        } else if (viewType == BenefitSheetContent.TOGGLE_CONTENT.ordinal) {
            val binding = ViewholderSheetToggleContentBinding.inflate(inflater, parent, false)
            ToggleContentViewHolder(binding)
        } else if (viewType == BenefitSheetContent.STATIC_IMAGE.ordinal) {
            val binding = GlideImageBinding.inflate(inflater, parent, false)
            StaticImageViewHolder(binding)
        } else if (viewType == BenefitSheetContent.LOTTIE_IMAGE.ordinal) {
            val binding = LottieBinding.inflate(inflater, parent, false)
            LottieImageViewHolder(binding)
        } else {
            val binding = TitleTextBinding.inflate(inflater, parent, false)
            TextViewHolder(binding)
        }
    }

    // An item of a SheetContent subtype not listed here throws NoWhenBranchMatchedException, so a
    // new subtype needs a branch here and one in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        return if (model is BottomSheetBenefit.SheetContent.SubText) {
            BenefitSheetContent.SUB_TEXT.ordinal
        } else if (model is BottomSheetBenefit.SheetContent.SubTextSpanned) {
            BenefitSheetContent.SUB_TEXT_SPANNED.ordinal
        } else if (model is BottomSheetBenefit.SheetContent.Toggle) {
            BenefitSheetContent.TOGGLE.ordinal
        } else if (model is BottomSheetBenefit.SheetContent.ToggleContent) {
            BenefitSheetContent.TOGGLE_CONTENT.ordinal
        } else if (model is BottomSheetBenefit.SheetContent.StaticImage) {
            BenefitSheetContent.STATIC_IMAGE.ordinal
        } else if (model is BottomSheetBenefit.SheetContent.LottieImage) {
            BenefitSheetContent.LOTTIE_IMAGE.ordinal
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Both checks use equals, so an item whose content changed never counts as the same item.
         * DiffUtil reports it as removed and inserted rather than changed in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BottomSheetBenefit.SheetContent>() {
            override fun areItemsTheSame(
                oldItem: BottomSheetBenefit.SheetContent, newItem: BottomSheetBenefit.SheetContent
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: BottomSheetBenefit.SheetContent, newItem: BottomSheetBenefit.SheetContent
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
