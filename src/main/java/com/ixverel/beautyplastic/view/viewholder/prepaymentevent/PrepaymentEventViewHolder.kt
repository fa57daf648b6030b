/*
 * Fills one HospitalDetailBinding row from a PrepaymentEvent. bind runs the header, rating, price,
 * like, badge, availability and exhibition steps in a fixed order, and each step shows or hides
 * its own views. bind then attaches click listeners that pass taps to the item. The likeBoundItem
 * field is shared between binds. Because a holder can be rebound to another item, a like handler
 * left on an older item checks that field and stops changing the button. clearSubscriptions also
 * resets photoImage, in addition to the base class cleanup.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.HospitalDetailBinding
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.Strings

class PrepaymentEventViewHolder(itemView: View) :
    BindingViewHolder<HospitalDetailBinding>(itemView) {

    /**
     * Holds the item last passed to setupPrepaymentEventLike. Handlers installed on earlier items
     * compare against it by reference, so they go quiet after a rebind.
     */
    private var likeBoundItem: PrepaymentEvent? = null

    init {
        // The original price is shown struck through
        binding.phoneText.paintFlags = binding.phoneText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * A positive availablePoint (for example 1) shows iconPrimary. Zero or less hides it.
     */
    private fun updateAvailability(item: PrepaymentEvent) {
        if (item.availablePoint > 0) {
            showViews(binding.iconPrimary)
        } else {
            goneViews(binding.iconPrimary)
        }
    }

    private fun bindBadges(item: PrepaymentEvent) {
        if (item.isHot == 1) {
            showViews(binding.containerLayout)
        } else {
            goneViews(binding.containerLayout)
        }

        if (item.isPrepayment == true) {
            showViews(binding.iconSecondary)
        } else {
            goneViews(binding.iconSecondary)
        }

        // badgeSecondary needs a non-empty voteBadge and an availablePoint of zero or less, so it
        // never shows together with iconPrimary.
        if (!item.voteBadge.isNullOrEmpty() && item.availablePoint <= 0) {
            showViews(binding.badgeSecondary)
            binding.badgeSecondary.badgeText = item.voteBadge
        } else {
            goneViews(binding.badgeSecondary)
        }

        // For the tag type, badgeText replaces ratingText. A paymentUserCount of 1234 goes into
        // the format string through formatThousands, and a null count uses the default string.
        // Otherwise ratingText, whose text bindHeader set earlier, is shown only for a non-empty
        // description; running after bindHeader makes this the final visibility.
        if (item.type == "prepayment_event.cell.tag") {
            showViews(binding.badgeText)
            goneViews(binding.ratingText)
            binding.badgeText.badgeText = item.paymentUserCount
                ?.let { String.format(Global.appContext.getString(Strings.paymentUserCountFormat), FormatUtils.formatThousands(it)) }
                ?: Global.appContext.getString(Strings.paymentUserCountDefault)
        } else {
            goneViews(binding.badgeText)
            binding.ratingText.isVisible = !item.description.isNullOrEmpty()
        }
    }

    private fun bindExhibition(item: PrepaymentEvent) {
        // The colors and name below are set only when an exhibition exists. This line still hides
        // the group when it is null.
        binding.detailGroup.isVisible = item.eventExhibition != null

        item.eventExhibition?.let { exhibition ->
            val colorValue = exhibition.bgColor
            // A null bgColor falls back to the exhibition_default_background resource. The same
            // tint goes on all three views.
            val exhibitionColor = if (colorValue != null) {
                ColorStateList.valueOf(Color.parseColor(colorValue))
            } else {
                ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, ColorRes.exhibition_default_background, null))
            }
            binding.bannerImage.backgroundTintList = exhibitionColor
            binding.logoImage.backgroundTintList = exhibitionColor
            binding.priceText.backgroundTintList = exhibitionColor

            binding.priceText.text = exhibition.name

            val textColor = exhibition.textColor
            // A null textColor falls back to the exhibition_default_text resource.
            val exhibitionTextColor = if (textColor != null) {
                ColorStateList.valueOf(Color.parseColor(textColor))
            } else {
                ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, ColorRes.exhibition_default_text, null))
            }
            binding.priceText.setTextColor(exhibitionTextColor)
        }
    }

    private fun bindHeader(item: PrepaymentEvent) {
        binding.photoImage.load(item.image)
        binding.reviewText.text = item.name
        binding.ratingText.text = item.description
        binding.hospitalInfo.setHospitalInfo(item.region,item.hospitalName)
    }

    private fun setupPrepaymentEventLike(item: PrepaymentEvent) {
        val isLiked = item.isLiked
        // This is set before the null check, so even when the button is hidden, the previous
        // item's handler can no longer change it.
        likeBoundItem = item
        if (isLiked != null) {
            showViews(binding.favoriteButton)
            binding.favoriteButton.isSelected = isLiked
            item.isLikedHandler = { isLiked2 ->
                if (likeBoundItem === item) {
                    binding.favoriteButton.isSelected = isLiked2
                }
            }
        } else {
            goneViews(binding.favoriteButton)
        }
    }

    private fun bindPrice(item: PrepaymentEvent) {
        // Null amounts count as 0. A missing discountPrice therefore shows as formatWonAmount(0)
        // and hides the monthly line.
        val price = item.price ?: 0
        val discountPrice = item.discountPrice ?: 0
        val discountRate = item.discountRate ?: 0

        binding.detailText.text = FormatUtils.formatWonAmount(discountPrice)
        // A rate of 30 shows "30%". A null or zero rate hides summaryText.
        if (discountRate > 0) {
            showViews(binding.summaryText)
            binding.summaryText.text = String.format("%d%%", discountRate)
        } else {
            goneViews(binding.summaryText)
        }
        // The original price needs three things: it is positive, it differs from discountPrice,
        // and showOriginalPrice is true. For example, 100000 against 80000 shows it, while equal
        // prices hide it.
        if (price > 0 && price != discountPrice) {
            if (item.showOriginalPrice == true) {
                showViews(binding.phoneText)
                binding.phoneText.text = FormatUtils.formatWonAmount(price)
            } else {
                goneViews(binding.phoneText)
            }
        } else {
            goneViews(binding.phoneText)
        }
        // Monthly payment info is only shown from 50,000 upward
        if (discountPrice >= 50000) {
            showViews(binding.footerDivider, binding.addressText)
            // The monthly amount comes from discountPrice, not from the original price.
            val monthlyPay = FormatUtils.formatMonthlyPrice(price = discountPrice)
            binding.addressText.text =
                String.format(Global.appContext.getString(Strings.monthlyPaymentFormat), monthlyPay)
        } else {
            // The divider becomes invisible and keeps its space, while addressText is removed from
            // the layout.
            invisibleViews(binding.footerDivider)
            goneViews(binding.addressText)
        }
    }

    private fun bindRating(item: PrepaymentEvent) {
        // A null score counts as 0 and hides actionsLayout. A score of 4.5 with 1200 reviews shows
        // "4.5" and formatThousands(1200) in parentheses.
        val reviewScore = item.reviewScore ?: 0f
        if (reviewScore > 0) {
            showViews(binding.actionsLayout)
            binding.distanceText.text = reviewScore.toString()
            binding.timeText.text = String.format(
                "(%s)",
                FormatUtils.formatThousands(item.reviewCount ?: 0)
            )
        } else {
            goneViews(binding.actionsLayout)
        }
    }

    private fun onLikeClick(item: PrepaymentEvent, view: View) {
        // Nothing here updates the button. Its selection changes only through the isLikedHandler
        // set in setupPrepaymentEventLike.
        item.runLike()
    }

    private fun onRootClick(item: PrepaymentEvent, view: View) {
        item.invokeDetailHandler()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        binding.photoImage.reset()
    }

    override fun createBinding(itemView: View): HospitalDetailBinding {
        return HospitalDetailBinding.bind(itemView)
    }

    override fun bindItem(item: Model) {
        // Any Model that is not a PrepaymentEvent throws ClassCastException here.
        bind(item as PrepaymentEvent)
    }

    /**
     * The listeners are replaced on every bind, so taps always act on the item from the latest
     * bind.
     */
    fun bind(item: PrepaymentEvent) {
        bindHeader(item)
        bindRating(item)
        bindPrice(item)
        setupPrepaymentEventLike(item)
        bindBadges(item)
        updateAvailability(item)
        bindExhibition(item)

        // Setup event handlers
        binding.favoriteButton.setOnClickListener { view -> onLikeClick(item, view) }
        binding.root.setOnClickListener { view -> onRootClick(item, view) }
    }
}
