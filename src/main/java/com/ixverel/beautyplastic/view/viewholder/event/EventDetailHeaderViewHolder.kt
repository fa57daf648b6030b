/*
 * Shows an Event as a detail header. bindByModel first turns the event into a Header of
 * ready-to-show values, with the applicant count, discounted price and original price formatted as
 * number strings. setupDetailHeader then writes those values into the binding. It shows or hides
 * the discount rate, the discounted price, the struck-through original price and the rating box
 * based on the values. clearSubscriptions blanks the name and price texts.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Paint
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderEventDetailHeaderBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventDetailHeaderViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderEventDetailHeaderBinding, Event>(itemView) {

    init {
        // The strike-through flag is set once when the holder is built, so it stays on for every
        // later bind. OR keeps the flags the view already has.
        binding.priceText.paintFlags = binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    internal data class Header(
        val name: String?,
        val description: String?,
        val applyCountText: String?,
        val discountRate: Int,
        val discountPrice: String?,
        val price: String?,
        val startDate: String?,
        val endDate: String?,
        val ratingScore : Float?,
        val ratingCount: Int?,
        val ratingBoxClickHandler: (() -> Unit) = {},
        val voteBadge: String?,
        val isDiscountVoucherAvailable: Boolean = false
    )

    private fun makeDetailHeaderValueBy(data: Event): Header {
        val name = data.name
        val description = data.description
        // applyCountText is null when askUserCount is null. The count is converted to Int before
        // formatting.
        val applyCountText = data.askUserCount?.let {
            Global.appContext.getString(R.string.format_event_detail_header_apply_count).format(StringUtil.toDefaultNumFormat(it.toInt()))
        }
        val discountRate = data.getDiscountRate()
        val discountPrice = data.discountPrice?.let { StringUtil.toDefaultNumFormat(it) }
        val price = data.price?.let { StringUtil.toDefaultNumFormat(it) }
        val startDate = data.startDate
        val endDate = data.endDate
        val ratingScore = data.ratingScore
        val ratingCount = data.totalReviewCount
        val ratingBoxClickHandler = data.ratingBoxClickHandler
        // voteBadge is passed as null, and isDiscountVoucherAvailable keeps its default of false.
        return Header(name, description, applyCountText, discountRate, discountPrice, price, startDate, endDate,
            ratingScore, ratingCount, ratingBoxClickHandler, voteBadge = null)
    }

    private fun setupDetailHeader(header: Header?) {
        header ?: return

        binding.nameText.text = header.name

        // Only a positive rate shows the label. For example, 30 becomes "30%", and 0 or a negative
        // rate hides it.
        if (header.discountRate > 0) {
            setViewsVisible(binding.discountRateText)
            binding.discountRateText.text = "%s%%".format(header.discountRate)
        } else {
            setViewsGone(binding.discountRateText)
        }

        if (header.discountPrice?.isNotEmpty() == true) {
            setViewsVisible(binding.discountPriceText)
            binding.discountPriceText.text = header.discountPrice
        } else {
            setViewsGone(binding.discountPriceText)
        }

        // The formatted strings are compared. If price and discountPrice format to the same text,
        // the original price is hidden so the same amount is not shown twice. Otherwise the won
        // suffix is appended.
        if (header.price?.isNotEmpty() == true && header.price != header.discountPrice) {
            setViewsVisible(binding.priceText)
            binding.priceText.text = header.price + "원"
        } else {
            setViewsGone(binding.priceText)
        }

        // The box is hidden only for a null score or a count of exactly 0. A non-null score with a
        // null count is still shown, with the count formatted as 0.
        if (header.ratingScore == null || header.ratingCount == 0) {
            setViewsGone(binding.ratingBox)
        } else {
            setViewsVisible(binding.ratingBox)
            binding.ratingScore.text = header.ratingScore.toString()
            binding.ratingCount.text =
                    Global.appContext.getString(R.string.review_rating_count_text).format(StringUtil.toNumFormat(header.ratingCount ?: 0)).fromHtml()

            binding.ratingBox.setOnClickListener {
                header.ratingBoxClickHandler()
            }
        }
    }

    /**
     * Runs after the base cleanup and resets only the name and price texts. Other views keep their
     * values until the next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.nameText.text = ""
        binding.priceText.text = ""
    }

    //region ModelBindingViewHolder implement

    override fun bindByModel(data: Event) {
        setupDetailHeader(makeDetailHeaderValueBy(data))
    }

    override fun createBinding(itemView: View): ViewholderEventDetailHeaderBinding {
        return ViewholderEventDetailHeaderBinding.bind(itemView)
    }

    //endregion
}
