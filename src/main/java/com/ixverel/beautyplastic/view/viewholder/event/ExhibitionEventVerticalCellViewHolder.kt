/*
 * Shows one Event in a vertical exhibition cell. createBinding wraps the item view in its
 * generated binding. bindByModel fills the image, hospital info, name, price and rating, then
 * wires a click that calls the event's runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionEventVerticalCellBinding
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ExhibitionEventVerticalCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderExhibitionEventVerticalCellBinding, Event>(itemView) {

    override fun createBinding(itemView: View): ViewholderExhibitionEventVerticalCellBinding =
        ViewholderExhibitionEventVerticalCellBinding.bind(itemView)

    override fun bindByModel(data: Event) {
        setupView(data)
        // The listener is replaced on every bind, so a reused cell opens the event it currently
        // shows.
        itemView.setOnClickListener {
            data.runDetail()
        }
    }

    private fun setupView(data: Event) {
        binding.eventImage.load(data.image)
        binding.hospitalInfo.setHospitalInfo(data.region, data.hospitalName)
        binding.hospitalInfo.setFontSize(12f)
        binding.eventName.text = data.name
        // The special discount price takes priority when it is non-null. Otherwise discountPrice
        // is shown, and 0 when that is null too.
        if (data.specialDiscount?.getPrice() != null) {
            binding.eventPrice.text =
                StringUtil.toPriceString(data.specialDiscount?.getPrice()!!)
        } else {
            binding.eventPrice.text =
                StringUtil.toPriceString(data.discountPrice ?: 0)
        }
        // The rating box is set visible or gone in both branches, so a reused cell never keeps a
        // previous event's rating.
        if (data.ratingScore != null) {
            setViewsVisible(binding.ratingBox)
            binding.ratingScore.text = data.ratingScore.toString()
            // The formatted review count is wrapped in parentheses after the score.
            binding.ratingCount.text = "(" + StringUtil.toNumFormat(data.totalReviewCount) + ")"
        } else {
            setViewsGone(binding.ratingBox)
        }
    }
}
