/*
 * Builds one event cell by passing its inputs straight to EventCellUnit and filling every
 * remaining style slot with fixed design tokens. The tag and subject lists are turned into (text,
 * icon) and (label, detail) pairs, and the price color, style and spacing come from the chosen
 * EventCell.Type. The subtitle label and the index badge take their gradient ends from two
 * BadgeDefault color styles. Empty strings pass through unchanged, so a missing section gets ""
 * rather than null, while imageUrl and the index badge icon may be null.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.EventCell
import com.pritalix.bds.block.variable.TagDefault
import com.pritalix.com.core.ui.component.unit.EventCellUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.talk.cell.EventCellSubject
import app.talk.cell.EventCellTag
import app.resources2.ResourcePrimary

/**
 * A fixed opaque tint, since the alpha byte is FF, given to EventCellUnit unchanged on every call.
 */
private val tintColor = Color(0xFFD9D9D9)

/**
 * Two preset tags that share ResourcePrimary.tagIcon, built in the same EventCellTag shape that
 * the tags parameter maps into text and icon pairs.
 */
private val tagItems = listOf(
    EventCellTag("꼼꼼한 시술", ResourcePrimary.tagIcon),
    EventCellTag("친절한 상담", ResourcePrimary.tagIcon),
)

/**
 * Preset subjects, each pairing a label with a detail string, matching the label and detail fields
 * that badges maps into pairs below.
 */
private val badgeItems = listOf(
    EventCellSubject("이마", "1cc"),
    EventCellSubject("미간", "1cc"),
    EventCellSubject("눈가", "2cc"),
)

/**
 * Only title is required, and every other text slot defaults to "". The type argument picks the
 * price color, style and spacing, and also decides whether couponText is shown at all.
 */
@Composable
fun EventCellBlockComponent(
    imageUrl: String?,
    subtitle: String = "",
    tags: List<EventCellTag> = listOf(),
    brand: String = "",
    category: String = "",
    title: String,
    caption: String = "",
    priceText: String = "",
    couponText: String = "",
    originalPrice: String = "",
    discountRate: String = "",
    rating: String = "",
    reviewCount: String = "",
    deliveryText: String = "",
    badges: List<EventCellSubject> = listOf(),
    showMore: Boolean = false,
    note: String = "",
    type: EventCell.Type = EventCell.Type.DEFAULT,
    showIndex: Boolean = false,
    highlighted: Boolean = false,
    selected: Boolean = false,
    action: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) {
    // colors is read as a pair, with first as the gradient start and second as the gradient end
    // for the subtitle label.
    val badgeColor = BadgeDefault.ColorStyle.NEUTRAL_DEFAULT.fill.colors
    val badgeGradientStart = badgeColor.first
    val badgeGradientEnd = badgeColor.second

    // The index badge uses the outline variant of this style rather than the fill used for the
    // subtitle label.
    val indexBadgeStyle = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK
    val indexBadgeColor = indexBadgeStyle.outline.colors
    val indexBadgeGradientStart = indexBadgeColor.first
    val indexBadgeGradientEnd = indexBadgeColor.second
    // Only the second element of the stroke pair is passed on, as badgeOutlineStroke.
    val indexBadgeStroke = indexBadgeStyle.outline.stroke.second

    // priceSubLabel shows couponText only for COUPON. For example, couponText "10%" with DEFAULT
    // gives "", but the same text with COUPON passes "10%". Its style is always DEFAULT.textStyle,
    // whatever the type. showMore true passes a fixed label to subjectMore, and false passes "".
    EventCellUnit(
        labelPaddingHorizontal = 18.dp,
        imageItem = imageUrl,
        imageCornerRadius = EventCell.imageRadius,
        imageOutlineColor = SemanticColorToken.Outline.Overlay.default,
        miniProductLabel = subtitle,
        miniProductLabelGradientStart = badgeGradientStart,
        miniProductLabelGradientEnd = badgeGradientEnd,
        tagList = tags.map { Pair(it.text, it.iconId) },
        tagTextStyle = TagDefault.Size.SMALL.getTextStyle(),
        tagTextColor = TagDefault.ColorStyle.NEUTRAL_DEFAULT.getLabelColor(),
        tagIconColor = TagDefault.ColorStyle.NEUTRAL_DEFAULT.getIconColor(),
        brandLabelColor = SemanticColorToken.Divider.alter,
        brandLabelText = brand,
        mallText = category,
        mallTextColor = SemanticColorToken.Content.Neutral.soft,
        tintColor = tintColor,
        productTitle = title,
        productTitleColor = SemanticColorToken.Content.Neutral.default,
        productTitleStyle = BdsTypography.titleSDefault,
        productSubTitle = caption,
        productSubTitleColor = SemanticColorToken.Content.Primary.default,
        priceText = priceText,
        priceTextColor = type.priceColor,
        priceTextStyle = type.textStyle,
        priceSpacing = type.spacing,
        priceSubLabel = couponText.takeIf { type == EventCell.Type.COUPON } ?: "",
        priceSubLabelColor = SemanticColorToken.Content.Neutral.default,
        priceSubLabelStyle = EventCell.Type.DEFAULT.textStyle,
        benefitLabel = "혜택가",
        benefitLabelColor = SemanticColorToken.Content.Primary.default,
        benefitLabelStyle = BdsTypography.bodySStrong,
        benefitIcon = ResourcePrimary.benefitIcon,
        benefitIconSize = 16.dp,
        benefitIconColor = SemanticColorToken.Content.Primary.default,
        originPriceText = originalPrice,
        originPriceTextColor = SemanticColorToken.Content.Neutral.alter,
        priceDiscountRateText = discountRate,
        priceDiscountRateTextColor = SemanticColorToken.Content.Neutral.soft,
        priceDiscountRateTextStyle = BdsTypography.captionSDefault,
        priceDividerColor = SemanticColorToken.Divider.alter,
        ratingText = rating,
        ratingTextColor = SemanticColorToken.Content.Neutral.subtle,
        reviewCountText = reviewCount,
        reviewIcon = ResourcePrimary.reviewIcon,
        deliveryBackgroundColor = SemanticColorToken.Container.Warning.default,
        deliveryTextColor = SemanticColorToken.Content.Neutral.default,
        deliveryTextStyle = BdsTypography.captionMStrong,
        deliveryText = deliveryText,
        deliveryCaptionColor = SemanticColorToken.Content.Neutral.soft,
        deliveryCaptionStyle = BdsTypography.captionMDefault,
        subjectList = badges.map { Pair(it.label, it.detail) },
        subjectGradientStart = SemanticColorToken.Content.Neutral.soft,
        subjectGradientEnd = SemanticColorToken.Content.Neutral.subtle,
        subjectTextStyle = BdsTypography.captionSDefault,
        subjectBorderColor = SemanticColorToken.Divider.alter,
        subjectMore = showMore.takeIf { it }?.let { "...추가시술" } ?: "",
        subjectMoreTextColor = SemanticColorToken.Content.Neutral.soft,
        remarkText = note,
        colorFilter = ResourcePrimary.remarkIcon,
        badgeColorGradientStart = indexBadgeGradientStart,
        badgeColorGradientEnd = indexBadgeGradientEnd,
        badgeOutlineStroke = indexBadgeStroke,
        // The index badge icon is shown only with showIndex; highlighted picks the emphasized icon.
        badgeItem = if (showIndex.not()) null else {
            // badgeTextColor follows highlighted on its own, so it is set to the primary or the
            // soft color even when showIndex is false and badgeItem is null.
            if (highlighted) ResourcePrimary.highlightedBadgeIcon else ResourcePrimary.badgeIcon
        },
        badgeTextColor = if (highlighted) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.soft,
        selected = selected,
        frameColor = SemanticColorToken.Content.Neutral.soft,
        frameOutlineColor = SemanticColorToken.Outline.Neutral.subtle,
        action = action,
        secondaryAction = secondaryAction,
    )
}
