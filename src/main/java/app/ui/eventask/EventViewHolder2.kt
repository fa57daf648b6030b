/*
 * Binds an Event into a card row: layout variant, ranking and promo badges, image and text, price,
 * like state, rating and exhibition band. bindEvent runs the section binders in a fixed order and
 * then attaches the like and detail listeners. The order matters. bindLayoutByType first shows or
 * hides views by the type string, then bindInfo and bindPrice set the visibility of the
 * description, discount rate and original-price views again from the data, so their final state
 * follows the content. clearSubscriptions recycles the event image when the holder is reused.
 */
package app.ui.eventask

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.resources3.ColorRes
import app.resources3.DrawableRes
import resources.ResourceIds

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

import app.ui.binding.ScreenDetailBinding

import compat.ColorResolver
import dimens.dpToPx

class EventViewHolder2(itemView: View) : BindingViewHolder<ScreenDetailBinding>(itemView) {
    /**
     * The flag is added once per holder; bindPrice changes only the text, so the strike-through
     * stays across rebinds.
     */
    init {
        // The original price is shown struck through
        binding.dateText
        ?.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    /**
     * Only a non-null ratingScore shows the rating box. The score and the review count are written
     * even when the box is hidden; the count is wrapped in parentheses, for example "(" +
     * formatted count + ")".
     */
    private fun bindRating(event: Event) {
        binding.ratingBox
            .apply {
                visibility = if (event.ratingScore != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        binding.footerNote
            .apply {
                text = event.ratingScore.toString()
            }

        binding.footerTitle
            .apply {
                text = "(" + FormatUtils.formatKoreanCount(event.totalReviewCount) + ")"
            }
    }

    /**
     * The favorite button tap goes to the like handler.
     */
    private fun onCellClick(event: Event, view: View) {
        event.invokeLikeHandler()
    }

    /**
     * A tap anywhere on the card root goes to the detail handler.
     */
    private fun onRootClick(event: Event, view: View) {
        event.invokeDetailHandler()
    }

    /**
     * The first badge is chosen in priority order: isHot equal to 1 gives HOT, then boosting gives
     * BEST, then a ranking, else it is hidden. The action button shows for ads or boosted events.
     * `or` evaluates both sides, which is harmless here because both are plain reads.
     */
    private fun bindBadges(event: Event) {
        if (
            (event.isAd == true) or event.isBoosting
        ) {
            showViews(binding.actionButton)
        } else {
            goneViews(binding.actionButton)
        }

        if (event.isHot == 1) {
            binding.badgeOne.infoRow
                .apply {
                    text = "HOT"
                    setTextColor(ContextCompat.getColor(Global.Companion.appContext(), ColorRes.white))
                }
            binding.badgeOne.badgeThree
                .setBackgroundColor(ContextCompat.getColor(Global.Companion.appContext(), ColorRes.primaryBadge))
            binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(Global.Companion.appContext(), ColorRes.primary)
            )

            showViews(binding.badgeOne.badgeTwo)
        } else if (event.isBoosting) {
            binding.badgeOne.infoRow
                .apply {
                    text = "BEST"
                    setTextColor(ContextCompat.getColor(Global.Companion.appContext(), ColorRes.white))
                }
            binding.badgeOne.badgeThree
                .setBackgroundColor(ContextCompat.getColor(Global.Companion.appContext(), ColorRes.primaryBadge))
            binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                Global.Companion.appContext(),
                ColorRes.primary
            )
            )
            showViews(binding.badgeOne.badgeTwo)
        } else {
            // A ranking shows its number followed by a suffix. Ranks 1 to 3 get their own text
            // color, background drawable and icon tint. Other ranks are colored by service type:
            // for example, rank 5 on a SURGERY event gets white text on primaryBadge. For any
            // service type besides SURGERY and TREATMENTS, the colors are not touched.
            if (event.ranking != null) {
                binding.badgeOne.infoRow
                    .apply {
                        text = "${event.ranking}위"
                    }

                when (event.ranking) {
                    1 -> {
                        binding.badgeOne.infoRow
                            .setTextColor(ContextCompat.getColor(
                                Global.Companion.appContext(), ColorRes.rankFirstText
                            )
                            )
                        binding.badgeOne.badgeThree
                            .setBackground(ContextCompat.getDrawable(Global.Companion.appContext(), DrawableRes.rankFirstBackground))
                        binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                            Global.Companion.appContext(),
                            ColorRes.rankFirstTint
                        )
                        )
                    }

                    2 -> {
                        binding.badgeOne.infoRow
                            .setTextColor(ContextCompat.getColor(
                                Global.Companion.appContext(), ColorRes.rankSecondText
                            )
                            )
                        binding.badgeOne.badgeThree
                            .setBackground(ContextCompat.getDrawable(Global.Companion.appContext(), DrawableRes.rankSecondBackground))
                        binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                            Global.Companion.appContext(),
                            ColorRes.rankSecondTint
                        )
                        )
                    }

                    3 -> {
                        binding.badgeOne.infoRow
                            .setTextColor(ContextCompat.getColor(
                                Global.Companion.appContext(), ColorRes.rankThirdText
                            )
                            )
                        binding.badgeOne.badgeThree
                            .setBackground(ContextCompat.getDrawable(Global.Companion.appContext(), DrawableRes.rankThirdBackground))
                        binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                            Global.Companion.appContext(),
                            ColorRes.rankThirdTint
                        )
                        )
                    }

                    else -> {
                        if (event.appServiceType == AppServiceType.Type.SURGERY) {
                            binding.badgeOne.infoRow
                                .setTextColor(ContextCompat.getColor(
                                    Global.Companion.appContext(),
                                    ColorRes.white
                                )
                                )
                            binding.badgeOne.badgeThree
                                .setBackgroundColor(ContextCompat.getColor(
                                    Global.Companion.appContext(),
                                    ColorRes.primaryBadge
                                )
                                )
                            binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                                Global.Companion.appContext(),
                                ColorRes.primary
                            )
                            )
                        } else if (event.appServiceType == AppServiceType.Type.TREATMENTS) {
                            binding.badgeOne.infoRow
                                .setTextColor(ContextCompat.getColor(
                                    Global.Companion.appContext(),
                                    ColorRes.white
                                )
                                )
                            binding.badgeOne.badgeThree
                                .setBackgroundColor(ContextCompat.getColor(
                                    Global.Companion.appContext(),
                                    ColorRes.secondaryBadge
                                )
                                )
                            binding.badgeOne.badgeFour.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                                Global.Companion.appContext(),
                                ColorRes.secondary
                            )
                            )
                        }
                    }
                }


                showViews(binding.badgeOne.badgeTwo)
            }
            else {
                goneViews(binding.badgeOne.badgeTwo)

            }
        }

        // The count is formatted with thousands separators and inserted into the localized format
        // string; a null count hides the badge.
        val askUserCount = event.askUserCount

        if (askUserCount != null) {
            showViews(binding.badgeTwo)

            binding.badgeTwo
                .setBadgeText(
                    String.format(
                        Global.Companion.appContext().getString(ResourceIds.askUserCountFormat),
                        FormatUtils.formatThousands(askUserCount)
                    )
                )
        } else {
            goneViews(binding.badgeTwo)
        }

        // The recommendation badge and the image highlight share one condition, and a null flag
        // counts as not recommended.
        binding.badgeRecommendation.visibility =
            if (event.isBabiRecommendation == true) View.VISIBLE else View.GONE
        binding.eventImageHighlight.visibility =
            if (event.isBabiRecommendation == true) View.VISIBLE else View.GONE

        // priceRatio is passed unformatted into the format string, so the specifier in that
        // resource must match its type or String.format throws.
        val priceRatio = event.priceRatio
        if (priceRatio != null) {
            showViews(binding.badgeThree)

            binding.badgeThree
                .setBadgeText(
                    String.format(
                        Global.Companion.appContext().getString(ResourceIds.priceRatioFormat),
                        priceRatio
                    )
                )
        } else {
            goneViews(binding.badgeThree)
        }

        // Only the exact type string "first_visit" shows this badge, with the discount's text,
        // primary coloring and the first-visit icon.
        if (event.specialDiscount?.type == "first_visit") {
            binding.badgeFour
                .apply {
                    setBadgeText(event.specialDiscount?.text)
                    setTextBadgeColor(BadgeTextView.BadgeTextViewColor.PRIMARY_100)
                    iconResId = DrawableRes.firstVisitIcon
                    iconTint = ColorRes.primaryBadge
                }
            showViews(binding.badgeFour)
        } else {
            goneViews(binding.badgeFour)
        }
    }

    /**
     * Each known type string picks which of the info row, discount rate, original price, favorite
     * button, description and frame are shown; any other or null type falls to the last branch.
     */
    private fun bindLayoutByType(event: Event) {
        when (event.type) {
            "event.cell.price_small" -> {
                goneViews(binding.infoRow, binding.discountRateText, binding.dateText, binding.favoriteButton)
                showViews(binding.eventDescription, binding.frameContainer)
            }

            "event.cell.price" -> {
                goneViews(binding.infoRow, binding.discountRateText, binding.dateText)
                showViews(binding.eventDescription, binding.frameContainer, binding.favoriteButton)
            }

            "event.cell.bookmark_small" -> {
                goneViews(binding.infoRow, binding.frameContainer, binding.dateText)
                showViews(binding.eventDescription, binding.discountRateText, binding.favoriteButton)
            }

            "event.cell.tag" -> {
                goneViews(binding.eventDescription, binding.frameContainer)
                showViews(binding.infoRow, binding.discountRateText, binding.dateText, binding.favoriteButton)
            }

            else -> {
                goneViews(binding.infoRow, binding.frameContainer)
                showViews(binding.eventDescription, binding.discountRateText, binding.dateText, binding.favoriteButton)
            }
        }

        // The two small variants get a fixed 333dp width converted to pixels, and every other type
        // is reset to MATCH_PARENT. Because both branches write the width, a recycled row never
        // keeps the previous item's width.
        if (event.type == "event.cell.price_small" || event.type == "event.cell.bookmark_small") {
            itemView.layoutParams.width = Global.Companion.appContext().dpToPx(333)
        } else {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * The description's visibility is recomputed from its content here, overriding whatever
     * bindLayoutByType chose; the tag variant, for example, still shows a non-empty description.
     */
    private fun bindInfo(event: Event) {
        binding.photoOne.loadUrlWithDefaults(event.image)

        binding.countText
            .apply {
                text = event.name
            }

        binding.eventDescription
            .apply {
                visibility = if (event.description.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                text = event.description
            }

        binding.hospitalInfo.setRegionAndHospital(event.region, event.hospitalName)
    }

    private fun bindSelected(event: Event) {
        binding.favoriteButton
            .apply {
                // A null liked value counts as not liked.
                isSelected = event.liked == true
            }
    }

    /**
     * Example: with price 10000, discountedPrice() 8000 and discountRate() 20, the rate text reads
     * "20%", titleText shows 8000 as won, and dateText shows 10,000 when showOriginalPrice is
     * true. The original price is hidden when price is 0 or null, equals the discounted price, or
     * the flag is not true. A rate of 0 or less hides the rate text.
     */
    private fun bindPrice(event: Event) {
        val price = event.price ?: 0
        val discountPrice = event.discountedPrice()
        val discountPercent = event.discountRate()
        if (discountPercent > 0) {
            showViews(binding.discountRateText)
            binding.discountRateText
                .apply {
                    text = "$discountPercent%"
                }
        } else {
            goneViews(binding.discountRateText)
        }
        binding.titleText
            .apply {
                text = FormatUtils.formatWonAmount(discountPrice)
            }
        if (price > 0 && price != discountPrice && event.showOriginalPrice == true) {
            showViews(binding.dateText)
            binding.dateText
                ?.apply {
                    text = FormatUtils.formatThousands(price)
                }
        } else {
            goneViews(binding.dateText)
        }
    }

    /**
     * The band shows only when there is an exhibition and the event is not a recommendation;
     * without an exhibition, the band's views are hidden and left unstyled.
     */
    private fun bindExhibition(event: Event) {
        binding.gpExhibition.visibility =
            if (event.eventExhibition != null && (event.isBabiRecommendation != true)) View.VISIBLE else View.GONE

        // Hex strings go through Color.parseColor, which throws IllegalArgumentException on a
        // malformed value. A null color falls back to the resource color, and one background tint
        // is shared by the thumbnail, the label and the text.
        event.eventExhibition
            ?.let { exhibition ->
                val csl = exhibition.bgColor
                    ?.let { ColorStateList.valueOf(Color.parseColor(it)) }
                    ?: ColorStateList.valueOf(
                        ColorResolver.getColor(itemView.resources, ColorRes.exhibitionBackground, null)
                    )

                binding.thumbImage.backgroundTintList = csl
                binding.labelText.backgroundTintList = csl

                binding.exhibitionText
                    .apply {
                        backgroundTintList = csl
                        text = exhibition.name
                        setTextColor(
                            exhibition.textColor
                                ?.let { ColorStateList.valueOf(Color.parseColor(it)) }
                                ?: ColorStateList.valueOf(
                                    ColorResolver.getColor(
                                        itemView.resources,
                                        ColorRes.white,
                                        null
                                    )
                                )
                        )
                    }
            }
    }

    /**
     * Releases the loaded image after the base cleanup, so a reused holder does not keep the
     * previous event's picture.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        binding.photoOne
            .recycle()
    }

    /**
     * Any model that is not an Event fails this cast with ClassCastException.
     */
    override fun bindItem(model: Model) {
        bindEvent(model as Event)
    }

    fun bindEvent(data: Event) {
        bindLayoutByType(data)
        bindBadges(data)
        bindInfo(data)
        bindPrice(data)
        bindSelected(data)
        bindRating(data)
        bindExhibition(data)

        // Listeners are replaced on each bind, so the lambdas capture the current event rather
        // than one from a recycled row.
        binding.favoriteButton
            .setOnClickListener { likeButton ->
                onCellClick(data, likeButton)
            }

        binding.root
            .setOnClickListener { cellView ->
                onRootClick(data, cellView)
            }
    }

    override fun createBinding(itemView: View) =
        ScreenDetailBinding.bind(itemView)
}
