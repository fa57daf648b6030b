/*
 * Fills a small vertical prepayment-event card from a PrepaymentEvent. bindByModel runs setupView
 * and then attaches a click handler that opens the event's detail. setupView acts only for the
 * vertical-small type and returns before touching any view for other types. Inside it, each
 * optional part is shown or hidden from one model field or threshold: the hot badge, rating,
 * installment price, point badge and exhibition badge.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventVerticalBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventVerticalViewHolder(
  itemView: View,
) : ModelBindingViewHolder<ViewholderPrepaymentEventVerticalBinding, PrepaymentEvent>(
  itemView
) {
  override fun createBinding(itemView: View): ViewholderPrepaymentEventVerticalBinding {
    return ViewholderPrepaymentEventVerticalBinding.bind(itemView)
  }

  private fun setupView(prepaymentEvent: PrepaymentEvent) {
    // Only the small vertical cell is filled in here.
    if (prepaymentEvent.type != "prepayment_event.cell.vertical_small") {
      // For any other type the views stay as they were, and bindByModel still sets the click
      // handler.
      return
    }
    // Only an isHot value of exactly 1 shows the badge; any other value hides it.
    if (prepaymentEvent.isHot != 1) {
      setViewsGone(binding.badgeBox)
    } else {
      setViewsVisible(binding.badgeBox)
    }
    binding.eventImage.load(prepaymentEvent.image)
    binding.hospitalInfo.setHospitalInfo(prepaymentEvent.region, prepaymentEvent.hospitalName)
    binding.hospitalInfo.setFontSize(12f)
    binding.eventName.text = prepaymentEvent.name
    // A missing discount price is shown as the formatted price of 0.
    binding.eventPrice.text =
      StringUtil.toPriceString(prepaymentEvent.discountPrice ?: 0)

    // A null or zero score hides the rating box. A score of 4.5 shows "4.5" next to the formatted
    // review count in parentheses.
    if ((prepaymentEvent.reviewScore ?: 0f) > 0f) {
      setViewsVisible(binding.ratingBox)
      binding.ratingScore.text = prepaymentEvent.reviewScore?.toString()
      binding.ratingCount.text =
        "(${StringUtil.toDefaultNumFormat(prepaymentEvent.reviewCount ?: 0)})"
    } else {
      setViewsGone(binding.ratingBox)
    }

    // The installment line needs a discount of at least 50,000. A price of 50,000 shows it, while
    // 49,999 or a missing price hides it.
    if ((prepaymentEvent.discountPrice ?: 0) >= 50_000) {
      setViewsVisible(binding.installmentPrice)
      val priceText = Global.appContext.getString(R.string.short_format_installment_price)
      binding.installmentPrice.text = "%s".format(
        String.format(priceText, StringUtil.toInstallmentPriceFormat(prepaymentEvent.discountPrice ?: 0))
      )
    } else {
      setViewsGone(binding.installmentPrice)
    }

    if (prepaymentEvent.availablePoint > 0) {
      setViewsVisible(binding.badgePoint)
    } else {
      setViewsGone(binding.badgePoint)
    }

    // Visibility is set in both cases, so a recycled card without an exhibition drops an earlier
    // badge.
    binding.exhibitionBadgeNameVertical.visibility =
      if (prepaymentEvent.eventExhibition != null) View.VISIBLE else View.GONE
    prepaymentEvent.eventExhibition?.let {
      // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException on
      // anything it cannot parse. A null background color falls back to grey_900.
      val backgroundColor =
        it.bgColor?.let { bg -> ColorStateList.valueOf(Color.parseColor(bg)) }
          ?: ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.grey_900, null))
      binding.exhibitionBadgeNameVertical.backgroundTintList = backgroundColor
      binding.exhibitionBadgeNameVertical.text = it.name
      // A null text color falls back to white.
      val textColor =
        it.textColor?.let { t -> ColorStateList.valueOf(Color.parseColor(t)) }
          ?: ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.white, null))
      binding.exhibitionBadgeNameVertical.setTextColor(textColor)
    }
  }

  override fun bindByModel(data: PrepaymentEvent) {
    setupView(data)
    // The listener captures this bind's model and replaces any listener set on an earlier bind.
    itemView.setOnClickListener {
      data.runDetail()
    }
  }
}
