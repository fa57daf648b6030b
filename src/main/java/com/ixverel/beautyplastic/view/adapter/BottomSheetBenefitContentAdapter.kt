/*
 * Shows the sections of a benefit bottom sheet in a RecyclerView list. getItemViewType maps each
 * BottomSheetBenefit.Content item to the ordinal of a BenefitSheetContent value,
 * onCreateViewHolder turns that ordinal back into a binding and holder, and onBindViewHolder
 * passes the item and the shared listener to the holder's bind. Items arrive through
 * ListAdapter.submitList, which diffs them on a background thread with the callback below.
 */
package com.ixverel.beautyplastic.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixverel.beautyplastic.databinding.ViewholderSheetLottieImageBinding
import com.ixverel.beautyplastic.databinding.ViewholderSheetStaticImageBinding
import com.ixverel.beautyplastic.databinding.ViewholderSheetSubTextBinding
import com.ixverel.beautyplastic.databinding.ViewholderSheetToggleBinding
import com.ixverel.beautyplastic.databinding.ViewholderSheetToggleContentBinding
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class BottomSheetBenefitContentAdapter(
    val listener: BottomSheetBenefitActionListener
) : ListAdapter<BottomSheetBenefit.Content, BenefitSheetHolder>(object : DiffUtil.ItemCallback<BottomSheetBenefit.Content>() {
    /**
     * Identity here is plain equality, so an item whose fields change counts as a different item
     * and is animated as a removal plus an insertion, not as a change in place.
     */
    override fun areItemsTheSame(oldItem: BottomSheetBenefit.Content, newItem: BottomSheetBenefit.Content): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BottomSheetBenefit.Content, newItem: BottomSheetBenefit.Content): Boolean {
        return oldItem == newItem
    }
}) {

    // The when has no else branch, so it must cover every Content subtype, and a new subtype will
    // not compile until it gets a branch here. It also needs a case in onCreateViewHolder, or that
    // method's else gives it the plain sub-text holder.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is BottomSheetBenefit.Content.SubText -> {
                BenefitSheetContent.SUB_TEXT.ordinal
            }
            is BottomSheetBenefit.Content.SubTextSpanned -> {
                BenefitSheetContent.SUB_TEXT_SPANNED.ordinal
            }
            is BottomSheetBenefit.Content.Toggle -> {
                BenefitSheetContent.TOGGLE.ordinal
            }
            is BottomSheetBenefit.Content.ToggleContent -> {
                BenefitSheetContent.TOGGLE_CONTENT.ordinal
            }
            is BottomSheetBenefit.Content.StaticImage -> {
                BenefitSheetContent.STATIC_IMAGE.ordinal
            }
            is BottomSheetBenefit.Content.LottieImage -> {
                BenefitSheetContent.LOTTIE_IMAGE.ordinal
            }
        }
    }

    // The holder was built for this position's view type, so bind receives an item of the kind
    // that holder expects.
    override fun onBindViewHolder(holder: BenefitSheetHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitSheetHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: BenefitSheetHolder = when (viewType) {
            BenefitSheetContent.SUB_TEXT.ordinal -> { // 서브 타이틀
                val binding = ViewholderSheetSubTextBinding.inflate(layoutInflater, parent, false)
                BenefitSheetSubTextViewHolder(binding)
            }
            // Uses the same sub-text layout as SUB_TEXT; only the holder class differs.
            BenefitSheetContent.SUB_TEXT_SPANNED.ordinal -> { // 서브 타이틀 + Span
                val binding = ViewholderSheetSubTextBinding.inflate(layoutInflater, parent, false)
                BenefitSheetSubTextSpannedViewHolder(binding)
            }
            BenefitSheetContent.TOGGLE.ordinal -> { // 토글 타이틀
                val binding =
                    ViewholderSheetToggleBinding.inflate(layoutInflater, parent, false)
                BenefitSheetToggleViewHolder(binding)
            }
            BenefitSheetContent.TOGGLE_CONTENT.ordinal -> { // 토글 타이틀 + 설명
                val binding = ViewholderSheetToggleContentBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                BenefitSheetToggleContentViewHolder(binding)
            }
            BenefitSheetContent.STATIC_IMAGE.ordinal -> {
                val binding = ViewholderSheetStaticImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                BenefitSheetStaticImageViewHolder(binding)
            }
            BenefitSheetContent.LOTTIE_IMAGE.ordinal -> {
                val binding = ViewholderSheetLottieImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                BenefitSheetLottieImageViewHolder(binding)
            }
            else -> {
                val binding =
                    ViewholderSheetSubTextBinding.inflate(layoutInflater, parent, false)
                BenefitSheetSubTextViewHolder(binding)
            }
        }

        return holder
    }
}
