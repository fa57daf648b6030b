/*
 * Fills one vertical event card from an Event model and makes the whole card open that event's
 * detail. bindByModel runs setupView first and then sets the click listener. setupView writes the
 * image, hospital info, name and price, then decides each optional block in turn: ad badge, HOT or
 * rank badge, rating, exhibition badge and first-visit discount. Each optional block is either
 * shown and filled or set gone, so a reused holder does not keep a block from an earlier event.
 * Fixed colors come from resources, while exhibition colors are parsed from the event's own
 * strings.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderEventVerticalCellBinding
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventVerticalCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderEventVerticalCellBinding, Event>(itemView) {

    override fun createBinding(itemView: View): ViewholderEventVerticalCellBinding {
        return ViewholderEventVerticalCellBinding.bind(itemView)
    }

    private fun setupView(event: Event) {
        binding.eventImage.load(event.image)
        binding.hospitalInfo.setHospitalInfo(event.region, event.hospitalName)
        binding.hospitalInfo.setFontSize(12f)
        binding.eventName.text = event.name
        // The text is still assigned, but a null or empty name hides the label entirely, so it
        // takes no space in the card.
        binding.eventName.visibility = if (event.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null discount price is formatted as 0 rather than leaving the label unset.
        binding.eventPrice.text = StringUtil.toPriceString(event.getDiscountPrice() ?: 0)

        // 광고 배지 (광고 또는 부스팅)
        if (event.isAd == true || event.isBoosting) {
            setViewsVisible(binding.badgeAd)
        } else {
            setViewsGone(binding.badgeAd)
        }

        // HOT 배지, 아니면 순위 배지
        if (event.isHot == 1) {
            // HOT takes priority over ranking: when isHot is 1, the badge reads HOT in primary
            // colors and any ranking is ignored.
            binding.badgeText.text = "HOT"
            binding.badgeCard.setCardBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.primary_800))
            binding.badgeTail.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_600))
            setViewsVisible(binding.badgeBox)
        }
        else {
            if (event.ranking != null) {
                binding.badgeText.text = "${event.ranking}위"
                // Ranks 1 to 3 use treatment colors and any higher rank uses grey. For example,
                // ranking 2 shows 2위 on treatment_900, while ranking 5 shows 5위 on grey_600.
                if (event.ranking!! <= 3) {
                    binding.badgeCard.setCardBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.treatment_900))
                    binding.badgeTail.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.treatment_500))
                } else {
                    binding.badgeCard.setCardBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
                    binding.badgeTail.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_400))
                }
                setViewsVisible(binding.badgeBox)
            } else {
                // With neither HOT nor a ranking, the whole badge box is hidden.
                setViewsGone(binding.badgeBox)
            }
        }

        // 평점
        if (event.ratingScore != null) {
            setViewsVisible(binding.ratingBox)
            binding.ratingScore.text = event.ratingScore.toString()
            binding.ratingCount.text = "(" + StringUtil.toNumFormat(event.totalReviewCount) + ")"
        } else {
            setViewsGone(binding.ratingBox)
        }

        // 기획전 배지
        if (event.eventExhibition != null) {
            setViewsVisible(binding.exhibitionBadgeNameVertical)
            event.eventExhibition?.let {
                // The background falls back to grey_900 when bgColor is null. A present string
                // goes through Color.parseColor, which accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for anything it cannot parse.
                val bgColor = it.bgColor?.let { color ->
                    ColorStateList.valueOf(Color.parseColor(color))
                } ?: ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.grey_900,null))

                binding.exhibitionBadgeNameVertical.backgroundTintList = bgColor
                binding.exhibitionBadgeNameVertical.text = it.name
                // The text color follows the same rule, with white as the fallback.
                binding.exhibitionBadgeNameVertical.setTextColor(it.textColor?.let { color ->
                    ColorStateList.valueOf(Color.parseColor(color))
                } ?: ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.white, null)))
            }
        } else {
            setViewsGone(binding.exhibitionBadgeNameVertical)
        }

        // 특별 할인 (첫 방문)
        if (event.specialDiscount?.getType() == "first_visit") {
            binding.specialDiscountText.text = event.specialDiscount?.getText()
            // The bolt icon is tinted primary_800 and placed on the start side of the text.
            val drawableReference = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bolt)
            drawableReference?.let {
                DrawableCompat.setTintList(it, ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.primary_800, null)))
            }
            binding.specialDiscountText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableReference, null, null, null)
            setViewsVisible(binding.specialDiscountText)
        } else {
            setViewsGone(binding.specialDiscountText)
        }
    }

    override fun bindByModel(data: Event) {
        setupView(data)

        // The listener is replaced on every bind, so a click runs runDetail on the event that is
        // currently bound.
        itemView.setOnClickListener {
            data.runDetail()
        }
    }
}
