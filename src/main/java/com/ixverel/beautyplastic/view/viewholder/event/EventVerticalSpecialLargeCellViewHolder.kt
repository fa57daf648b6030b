/*
 * Fills the larger special vertical event card: a header with a title and subtitle, service-type
 * colors, then the image, hospital info, name, price and three optional badges. The header box,
 * subtitle color and ask-count background come from the event's appServiceType, with surgery and
 * treatments each getting their own colors and gradient. The discount rate, ask count and ad badge
 * are each shown or set gone by their own check, and a click anywhere on the card opens the
 * event's detail.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderEventVerticalSpecialLargeCellBinding
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventVerticalSpecialLargeCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderEventVerticalSpecialLargeCellBinding, Event>(itemView) {

    override fun createBinding(itemView: View): ViewholderEventVerticalSpecialLargeCellBinding {
        return ViewholderEventVerticalSpecialLargeCellBinding.bind(itemView)
    }

    override fun bindByModel(data: Event) {
        data.eventHeader?.let {
            // 헤더 제목은 최대 7자
            binding.headerTitle.text = if (it.getTitle()?.length ?: 0 > 7) it.getTitle()?.substring(0, 7) else it.getTitle()
            binding.headerSubTitle.text = it.getSubTitle()
        } ?: run {
            // Without an eventHeader, both header texts are cleared so a reused card does not show
            // an earlier header.
            binding.headerTitle.text = ""
            binding.headerSubTitle.text = ""
        }
        // 서비스 종류별 색상
        when (data.appServiceType) {
            AppServiceType.Type.SURGERY -> {
                binding.headerBox.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.primary_700))
                binding.headerSubTitle.setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_500))
                binding.askCountBackground.background = ContextCompat.getDrawable(Global.appContext, R.drawable.gradient_p_point)
            }
            AppServiceType.Type.TREATMENTS -> {
                binding.headerBox.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.treatment_800))
                binding.headerSubTitle.setTextColor(ContextCompat.getColor(Global.appContext, R.color.treatment_400))
                binding.askCountBackground.background = ContextCompat.getDrawable(Global.appContext, R.drawable.gradient_s_point)
            }
            else -> {}
        }

        binding.eventImage.load(data.image)
        binding.hospitalInfo.setFontSize(12f)
        binding.hospitalInfo.setHospitalInfo(data.region, data.hospitalName)
        binding.eventName.text = data.name
        binding.discountPrice.text = StringUtil.toPriceString(data.discountPrice ?: 0)
        // 할인율
        val ratioValue = data.getDiscountRate()
        // The rate is shown only when it is positive; for example, 30 becomes 30%, while 0 or
        // below hides the label.
        if (ratioValue > 0) {
            setViewsVisible(binding.discountRatio)
            binding.discountRatio.text = "$ratioValue%"
        } else {
            setViewsGone(binding.discountRatio)
        }
        // 문의 수
        val askUsersCount = data.askUserCount ?: 0
        // A null ask count counts as 0 and hides the badge. A positive count is formatted and
        // inserted into the format_event_vertical_special_large_count string.
        if (askUsersCount > 0) {
            binding.askCountText.text = String.format(Global.appContext.getString(R.string.format_event_vertical_special_large_count), StringUtil.toDefaultNumFormat(askUsersCount))
            setViewsVisible(binding.askCountBadge)
        } else {
            setViewsGone(binding.askCountBadge)
        }

        // 광고 배지 (광고 또는 부스팅)
        if (data.isAd == true || data.isBoosting) {
            setViewsVisible(binding.badgeAd)
        } else {
            setViewsGone(binding.badgeAd)
        }

        itemView.setOnClickListener {
            data.runDetail()
        }
    }
}
