/*
 * Fills one event card in a list from an Event model, deciding which badges, price fields, rating
 * and exhibition frame are shown and how they are colored. bindByModel runs a fixed chain of setup
 * steps on the shared view binding, and some steps overwrite visibility that an earlier step set,
 * so their order decides what the user finally sees. Every branch sets both the visible and the
 * gone case, because a recycled holder would otherwise keep the previous event's state. Taps on
 * the like button and the card call back into the bound Event.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderEventCellBinding
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderEventCellBinding, Event>(itemView) {

    init {
        // The strike-through flag is added once when the holder is built, not on each bind, so it
        // stays on for every event this holder shows later. The safe calls skip this when the
        // binding has no originPrice view.
        binding.originPrice?.paintFlags?.let {
            binding.originPrice?.paintFlags = it or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Badges follow a fixed priority: isHot equal to 1 gives HOT, otherwise isBoosting gives BEST,
     * otherwise a non-null ranking gives a rank label, and if none apply the badge box is hidden.
     */
    private fun setupBadge(data: Event) {
        // 배지 설정
        if (data.isAd == true || data.isBoosting) {
            setViewsVisible(binding.badgeAd)
        } else {
            setViewsGone(binding.badgeAd)
        }

        when (data.isHot) {
            1 -> {
                binding.badge.badgeText.text = "HOT"
                binding.badge.badgeText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
                binding.badge.badgeCardBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.primary_800
                    )
                )
                binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.primary_600
                    )
                )
                setViewsVisible(binding.badge.badgeBox)
            }
            else -> {
                if (data.isBoosting) {
                    binding.badge.badgeText.text = "BEST"
                    binding.badge.badgeText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
                    binding.badge.badgeCardBackground.setBackgroundColor(
                        ContextCompat.getColor(
                            Global.appContext, R.color.primary_800
                        )
                    )
                    binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            Global.appContext, R.color.primary_600
                        )
                    )
                    setViewsVisible(binding.badge.badgeBox)
                } else if (data.ranking != null) {
                    binding.badge.badgeText.text = "${data.ranking}위"
                    // Ranks 1 to 3 get a gradient drawable as background, and the other branches
                    // set a plain color that replaces it. For example, ranking 2 shows "2위" on the
                    // silver gradient with a silver_100 tail.
                    when (data.ranking) {
                        1 -> {
                            binding.badge.badgeText.setTextColor(
                                ContextCompat.getColor(Global.appContext, R.color.gold_900)
                            )
                            binding.badge.badgeCardBackground.background =
                                ContextCompat.getDrawable(Global.appContext, R.drawable.gradient_gold)
                            binding.badge.badgeTail.imageTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        Global.appContext, R.color.gold_100
                                    )
                                )
                        }
                        2 -> {
                            binding.badge.badgeText.setTextColor(
                                ContextCompat.getColor(Global.appContext, R.color.silver_900)
                            )
                            binding.badge.badgeCardBackground.background =
                                ContextCompat.getDrawable(Global.appContext, R.drawable.gradient_silver)
                            binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    Global.appContext, R.color.silver_100
                                )
                            )
                        }
                        3 -> {
                            binding.badge.badgeText.setTextColor(
                                ContextCompat.getColor(Global.appContext, R.color.bronze_900)
                            )
                            binding.badge.badgeCardBackground.background =
                                ContextCompat.getDrawable(Global.appContext, R.drawable.gradient_bronze)
                            binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    Global.appContext, R.color.bronze_100
                                )
                            )
                        }
                        else -> {
                            // A rank of 4 or more is styled by service type. For any other service
                            // type no colors are set here, so the colors already on these views
                            // stay as they are.
                            if (data.appServiceType == AppServiceType.Type.SURGERY) {
                                binding.badge.badgeText.setTextColor(
                                    ContextCompat.getColor(
                                        Global.appContext, R.color.white
                                    )
                                )
                                binding.badge.badgeCardBackground.setBackgroundColor(
                                    ContextCompat.getColor(
                                        Global.appContext,
                                        R.color.primary_800
                                    )
                                )
                                binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        Global.appContext,
                                        R.color.primary_600
                                    )
                                )
                            } else if (data.appServiceType == AppServiceType.Type.TREATMENTS) {
                                binding.badge.badgeText.setTextColor(
                                    ContextCompat.getColor(
                                        Global.appContext, R.color.white
                                    )
                                )
                                binding.badge.badgeCardBackground.setBackgroundColor(
                                    ContextCompat.getColor(
                                        Global.appContext, R.color.treatment_900
                                    )
                                )
                                binding.badge.badgeTail.imageTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        Global.appContext, R.color.treatment_500
                                    )
                                )
                            }
                        }
                    }
                    setViewsVisible(binding.badge.badgeBox)
                } else {
                    setViewsGone(binding.badge.badgeBox)
                }
            }
        }

        // The count is read into a local value so the null check smart-casts it before it is
        // formatted with the default number format.
        val askUserCount = data.askUserCount
        if (askUserCount != null) {
            setViewsVisible(binding.badgeAskUserCount)
            binding.badgeAskUserCount.badgeText = String.format(
                Global.appContext.getString(R.string.format_badge_recommend_event),
                StringUtil.toDefaultNumFormat(askUserCount)
            )
        } else {
            setViewsGone(binding.badgeAskUserCount)
        }

        // The recommendation flag controls both the recommendation badge and the image highlight,
        // and only an explicit true shows them.
        binding.badgeRecommendation.visibility = if(data.isBabiRecommendation == true) View.VISIBLE else View.GONE
        binding.eventImageHighlight.visibility = if(data.isBabiRecommendation == true) View.VISIBLE else View.GONE

        if (data.priceRatio != null) {
            setViewsVisible(binding.badgePriceRatio)
            binding.badgePriceRatio.badgeText = String.format(
                Global.appContext.getString(R.string.format_badge_discount_price),
                data.priceRatio
            )
        } else {
            setViewsGone(binding.badgePriceRatio)
        }

        // Only the "first_visit" discount type is shown, with the primary color, a bolt icon and
        // the text from the discount object. Any other type, or no discount, hides the badge.
        if (data.specialDiscount?.getType() == "first_visit") {
            binding.badgeSpecialDiscount.badgeText = data.specialDiscount?.getText()
            binding.badgeSpecialDiscount.textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_100
            binding.badgeSpecialDiscount.iconResId = R.drawable.ic_bolt
            binding.badgeSpecialDiscount.iconTint = R.color.primary_800
            setViewsVisible(binding.badgeSpecialDiscount)
        } else {
            setViewsGone(binding.badgeSpecialDiscount)
        }
    }

    /**
     * Chooses which optional views each cell type shows, and any type not listed falls back to the
     * full layout. setupEventInfo and setupEventPrice run after this and may change the visibility
     * of the description, discount ratio and original price again.
     */
    private fun setupByModelType(data: Event) {
        // 타입에 따른 차이 설정
        when(data.type) {
            "event.cell.bookmark_small" -> {
                setViewsGone(binding.badgeList, binding.badgePriceRatioContainer, binding.originPrice)
                setViewsVisible(binding.eventDescription, binding.discountRatio, binding.eventLike)
            }
            "event.cell.tag" -> {
                setViewsGone(binding.eventDescription, binding.badgePriceRatioContainer)
                setViewsVisible(binding.badgeList, binding.discountRatio, binding.originPrice, binding.eventLike)
            }
            "event.cell.price" -> {
                setViewsGone(binding.badgeList, binding.discountRatio, binding.originPrice)
                setViewsVisible(binding.eventDescription, binding.badgePriceRatioContainer, binding.eventLike)
            }
            "event.cell.price_small" -> {
                setViewsGone(binding.badgeList, binding.discountRatio, binding.originPrice, binding.eventLike)
                setViewsVisible(binding.eventDescription, binding.badgePriceRatioContainer)
            }
            else -> {
                setViewsGone(binding.badgeList, binding.badgePriceRatioContainer)
                setViewsVisible(binding.eventDescription, binding.discountRatio, binding.originPrice, binding.eventLike)
            }
        }

        // The two small types use a fixed width of 333dp converted to pixels. Every other type
        // gets -1, which is MATCH_PARENT in ViewGroup.LayoutParams, and this reset keeps a
        // recycled holder from keeping the narrow width.
        if(data.type == "event.cell.price_small" || data.type == "event.cell.bookmark_small") {
            itemView.layoutParams.width = Global.appContext.dpToPx(333)
        } else {
            itemView.layoutParams.width = -1
        }
    }

    private fun setupEventInfo(data: Event) {
        binding.eventImage.load(data.image)

        binding.eventName.text = data.name
        binding.eventDescription.apply {
            // A null or empty description hides the view, whatever the cell type chose before.
            visibility = if ((data.description?.length ?: 0) > 0) View.VISIBLE else View.GONE
            text = data.description
        }

        binding.hospitalInfo.setHospitalInfo(data.region, data.hospitalName)
    }

    private fun setupEventLike(data: Event) {
        // Only an explicit true selects the like button, so a null isLiked shows as not liked.
        binding.eventLike.setSelected(data.isLiked == true)
    }

    @SuppressLint("SetTextI18n")
    private fun setupEventPrice(data: Event) {
        // 가격 정보
        val price = (data.price ?: 0)
        val discountPrice = data.getSalePrice()
        val discountPercent = data.GetDiscountPercent()

        // The percent is shown only when it is positive. For example, 30 becomes "30%", and 0
        // hides the view even for cell types that showed it.
        if(discountPercent > 0) {
            setViewsVisible(binding.discountRatio)
            binding.discountRatio.text = "$discountPercent%"
        } else {
            setViewsGone(binding.discountRatio)
        }

        binding.discountPrice.text = StringUtil.toPriceString(discountPrice)

        // The struck-through original price needs three things: a positive price, a price that
        // differs from the sale price, and showOriginalPrice set to true. For example, a price of
        // 100000 with a sale price of 70000 shows the formatted 100000 above the sale price.
        if (price > 0 && price != discountPrice && data.showOriginalPrice == true) {
            setViewsVisible(binding.originPrice)
            binding.originPrice?.text = StringUtil.toDefaultNumFormat(price)
        } else {
            setViewsGone(binding.originPrice)
        }
    }

    private fun setupExhibition(data: Event) {
        // 전시회 관련 뷰 설정
        binding.gpExhibition.visibility = if(data.eventExhibition != null && (data.isBabiRecommendation == false || data.isBabiRecommendation == null)) View.VISIBLE else View.GONE
        // With no exhibition this block is skipped, so the tints and text stay from the last bind,
        // but the group above is already gone.
        data.eventExhibition?.let { exhibition ->
            val bgColorState = exhibition.bgColor?.run {
                ColorStateList.valueOf(
                    Color.parseColor(this)
                )
            } ?: ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.grey_900,
                    null
                )
            )

            // The same tint is applied to all three frame parts so that the top, bottom and
            // horizontal frames match.
            binding.eventBadgeFrameTop.backgroundTintList = bgColorState
            binding.eventBadgeFrameBottom.backgroundTintList = bgColorState
            binding.eventBadgeFrameHorizontalBottom.backgroundTintList = bgColorState

            binding.eventBadgeFrameHorizontalBottom.text = exhibition.name
            binding.eventBadgeFrameHorizontalBottom.setTextColor(
                exhibition.textColor?.run {
                    // The text color follows the same pattern as the background, and a null value
                    // falls back to white.
                    ColorStateList.valueOf(Color.parseColor(this))
                }
                    ?: ColorStateList.valueOf(
                        ResourcesCompat.getColor(itemView.resources, R.color.white, null)
                    )
            )
        }
    }

    private fun setupRatingInfo(data: Event) {
        // 평점 정보 설정
        binding.ratingBox.visibility = if(data.ratingScore != null) View.VISIBLE else View.GONE
        binding.ratingScore.text = "${data.ratingScore}"
        binding.ratingCount.text = "(${StringUtil.toNumFormat(data.totalReviewCount)})"
    }


    /**
     * The parent's cleanup runs first, and then the image view is reset so a recycled cell does
     * not show the old event's image.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        binding.eventImage.reset()
    }

    override fun bindByModel(data: Event) {
        // The type layout must run first, because the later steps decide the final visibility of
        // views it sets. setupExhibition runs last and reads the same recommendation flag as
        // setupBadge.
        setupByModelType(data)
        setupBadge(data)
        setupEventInfo(data)
        setupEventPrice(data)
        setupEventLike(data)
        setupRatingInfo(data)
        setupExhibition(data)

        // The listeners are set again on every bind so each one captures the event currently
        // shown. setOnClickListener replaces the previous listener rather than adding another.
        binding.eventLike.setOnClickListener {
            data.onLikeClick()
        }

        binding.root.setOnClickListener {
            data.runDetail()
        }
    }

    /**
     * The binding is attached to the already inflated item view rather than inflating a new one.
     */
    override fun createBinding(itemView: View): ViewholderEventCellBinding =
        ViewholderEventCellBinding.bind(itemView)
}
