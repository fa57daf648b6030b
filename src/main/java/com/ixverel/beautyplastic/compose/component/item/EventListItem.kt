/*
 * Renders one event as a list entry in three forms: a design-system cell fed with preformatted
 * strings, a compact row, and a large row. The large row shows a stacked thumbnail, tags, a
 * hospital and region line, the title, prices, rating and badges, and below them an optional
 * extra-price box with a tooltip. Every value comes from the event model's getters, and the only
 * state kept is the large row's coroutine scope and tooltip state. The large row picks a
 * benefit-price wrapper or a plain layout, then hands the price choice to the private PriceRows.
 * PriceRows decides which two prices to compare and whether a VAT label, a reference price, or
 * both appear.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.badge.badgeDefault
import app.badge.EventCellBlockComponent
import app.talk.cell.EventCellSubject
import app.talk.cell.EventCellTag
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.EventCell
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.unit.AdBadgeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventHighlightBlock
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailLargeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventMetaInfoBlock
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventPriceSummaryBlock
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventSubDescriptionBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PriceVatBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ui.EventTooltip
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.ixverel.beautyplastic.compose.component.item.ui.TooltipStyle
import com.ixverel.beautyplastic.compose.component.item.ui.rememberBabiTooltipState
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import eventmodifier.eventClickable
import eventmodifier.isExhaustedState
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import theme.shapeTokens
import theme.AppTheme

/**
 * Maps an event onto the design-system cell, turning numbers into display strings and hiding each
 * part by passing "".
 */
@Composable
fun EventCellBlockItemComponent(
    event: Event
) {
    // The sale price feeds both the free check and priceText. A value of 0 or below hides the
    // price text unless isFree holds.
    val price = event.getSalePrice()
    // A zero price with a positive original price is treated as free. For example, an original
    // price of 50000 with a sale price of 0 shows "100%" and a formatted 0 price instead of hiding
    // the price.
    val originalPrice = event.getOriginalPrice()
    // a zero price with an original price counts as a full discount
    val isFree = originalPrice > 0 && price == 0
    // The free case overrides the discount rate with 100. Any rate of 0 or less renders as an
    // empty string below.
    val discountRate = if (isFree) 100 else event.getDiscountRate()
    // The review count is wrapped in parentheses only when positive, so 0 yields an empty string
    // and hides it.
    val reviewCount = event.getReviewCount()
    // Only null counts as no coupon. A coupon price of 0 still fills couponText and switches the
    // cell type to COUPON.
    val couponPrice = event.getAppliedCouponPrice()
    val isCoupon = couponPrice != null
    // The rating is shown as its Float toString only when above 0f. For example 4.5f becomes
    // "4.5", and 0f becomes "".
    val rating = event.getRatingValue()
    // Only the first attribute group is shown, at most three entries, each entry's values joined
    // with ", ".
    val subjects = event.attributes?.firstOrNull()?.getValues().orEmpty().map { value ->
        EventCellSubject(value.getName() ?: "", value.getValues().orEmpty().joinToString(", "))
    }.take(3)
    // The subtitle uses only the first badge's text. Tags are filtered for non-empty text before
    // take(2), so empty badges never use up one of the two slots. The original price is hidden
    // when it equals the sale price, so 30000 against 30000 gives "". showMore matches the take(3)
    // above: five values in the first group show three subjects plus the more marker. Both action
    // lambdas fetch the handler at click time and then invoke it.
    EventCellBlockComponent(
        imageUrl = event.GetEventImageThumbnail(),
        subtitle = event.GetBadgeList().firstOrNull()?.text ?: "",
        tags = event.GetTagBadgeList()
            .filter { it.text.isNotEmpty() }
            .map { EventCellTag(it.text, it.iconId) }
            .take(2),
        brand = event.getHospitalNameText(),
        category = event.getRegionText(),
        title = event.GetTitle(),
        caption = event.getHospitalCaption(),
        priceText = if (price <= 0 && !isFree) "" else FormatUtils.formatPrice(price),
        couponText = if (couponPrice != null) FormatUtils.formatPrice(couponPrice) else "",
        originalPrice = if (originalPrice > 0 && originalPrice != price) FormatUtils.formatPrice(originalPrice) else "",
        discountRate = if (discountRate > 0) "$discountRate%" else "",
        rating = rating.takeIf { it > 0f }?.toString() ?: "",
        reviewCount = if (reviewCount > 0) "(" + FormatUtils.formatCount(reviewCount) + ")" else "",
        badges = subjects,
        showMore = event.hasTreatmentAttributes() && (event.attributes?.firstOrNull()?.getValues()?.size ?: 0) > 3,
        type = if (isCoupon) EventCell.Type.COUPON else EventCell.Type.DEFAULT,
        selected = event.GetModelScraped(),
        action = { event.GetModelDetailHandler().invoke() },
        secondaryAction = { event.GetModelScrapHandler().invoke() }
    )
}

/**
 * Compact entry with a small thumbnail, a weighted text column holding a title of at most two
 * lines and the price summary, and an optional chip. With isClickableRow false the row adds no
 * click handling of its own.
 */
@Composable
fun EventListSmallItemComponent(
    event: EventModelGettable,
    isClickableRow: Boolean = true
) {
    // The click modifier is chained before padding, so the touch area also covers the 18dp by 12dp
    // padding.
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    Row(
        modifier = modifier
            .then(if (isClickableRow) Modifier.eventClickable(event) else Modifier)
            .padding(
                horizontal = 18.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        EventImageThumbnailSmallBlockComponent(event)
        // weight(1f) gives the text column all width left after the thumbnail and the chip. A long
        // title therefore wraps instead of pushing the chip out of the row.
        Box(modifier = Modifier.weight(1f)) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                TitleBlockComponent(event, maxLines = 2)
                EventPriceSummaryBlock(event)
            }
        }
        // button
        if (event.GetButtonChip() != null) {
            // The chip is composed only when GetButtonChip is non-null, and it is centered
            // vertically against the taller text column.
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                ButtonChipBlockComponent(event)
            }
        }
    }
}

/**
 * Large entry: a clickable row with a custom-measured image column, a weighted info column and an
 * optional chip. Below it sits an extra-price box that appears only when the subtitle is
 * non-empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventListLargeItemComponent(
    event: EventModelGettable
) {
    // When true, isExhausted switches the title and price styles to the bodyMStrong and captionXs
    // variants used throughout this item and PriceRows.
    val isExhausted = isExhaustedState()
    // This scope is tied to the composition. It launches the tooltip's show() from the plain click
    // callback.
    val scope = rememberCoroutineScope()
    Column {
        // height(IntrinsicSize.Min) gives the row a definite height from its children's
        // intrinsics. The image column's fillMaxHeight and the chip's vertical centering then work
        // against that height rather than an unbounded one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .eventClickable(event)
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // A custom Layout stacks the thumbnail and the optional ad badge. It reports the
            // widest child's width, so the image column is only as wide as its content.
            Layout(
                content = {
                    EventImageThumbnailLargeBlockComponent(event)
                    if (event.GetIsAdBadge()) {
                        // The 4dp start padding indents the ad badge from the thumbnail's leading
                        // edge.
                        Box(modifier = Modifier.padding(start = 4.dp)) {
                            AdBadgeBlockComponent(
                                event,
                                object : AdBadgeStyle {
                                    override val textColor: Color = SemanticColorToken.Content.Neutral.soft
                                    override val borderColor: Color = SemanticColorToken.Outline.Neutral.subtle
                                    override val backgroundColor: Color = Color.Transparent
                                }
                            )
                        }
                    }
                },
                modifier = Modifier.fillMaxHeight(),
                measurePolicy = { measurables, constraints ->
                    // stacks the thumbnail and the optional ad badge top to bottom
                    val placeables = measurables.map {
                        // Zeroing minWidth and minHeight lets each child keep its own size.
                        // Without it, the fixed height passed down through fillMaxHeight would
                        // force both children to the full row height. The max bounds are kept.
                        it.measure(constraints.copy(minWidth = 0, minHeight = 0))
                    }
                    val width = placeables.maxOfOrNull { it.width } ?: 0
                    val height = placeables.sumOf { it.height }
                    layout(width, height) {
                        // y accumulates the heights. For example, a 100px thumbnail followed by a
                        // 20px badge places the badge at y 100, for a total height of 120. With x
                        // at 0, placeRelative puts children at the leading edge in both layout
                        // directions.
                        var y = 0
                        placeables.forEach {
                            it.placeRelative(0, y)
                            y += it.height
                        }
                    }
                }
            )

            // The info column takes the width left between the image column and the optional chip,
            // after the 14dp spacing.
            Box(modifier = Modifier.weight(1f)) {
                Column {
                    // The left column is weighted, and the meta info block on the right keeps its
                    // natural width, 6dp apart.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            VerticalBadgeStackBlockComponent(subBadgeListGettable = event)

                            // Tag badges with empty text are dropped before the items are built,
                            // so no blank cell with a divider appears. Each remaining badge
                            // becomes a composable lambda, and DividedRowGroup separates them with
                            // LINE dividers.
                            DividedRowGroup(
                                items = event.GetTagBadgeList()
                                    .filter { it.text.isNotEmpty() }
                                    .map { tagBadge ->
                                        @Composable {
                                            Row(
                                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The icon is drawn only when iconId is set. Its
                                                // tint falls back to the current LocalContentColor
                                                // when iconTint is null, and the null content
                                                // description marks it as decorative.
                                                tagBadge.iconId?.let {
                                                    Icon(
                                                        painterResource(it),
                                                        null,
                                                        Modifier.size(16.dp),
                                                        tagBadge.iconTint ?: LocalContentColor.current
                                                    )
                                                }
                                                Text(
                                                    tagBadge.text,
                                                    style = BdsTypography.captionSStrong,
                                                    color = SemanticColorToken.Content.Neutral.default
                                                )
                                            }
                                        }
                                    },
                                dividerType = RowDividerType.LINE,
                                spacing = 6.dp
                            )

                            // Hospital and region are joined as "hospital | region". With only one
                            // present the separator is omitted, so "A" and "" shows just "A". When
                            // both are empty the whole row is skipped.
                            val hospital = event.getHospitalNameText()
                            val region = event.getRegionText()
                            if (hospital.isNotEmpty() || region.isNotEmpty()) {
                                Row {
                                    if (hospital.isNotEmpty()) {
                                        Text(
                                            if (region.isNotEmpty()) "$hospital | " else hospital,
                                            color = SemanticColorToken.Content.Neutral.soft,
                                            maxLines = 1,
                                            style = BdsTypography.captionSDefault
                                        )
                                    }
                                    if (region.isNotEmpty()) {
                                        // Unweighted children of a Row are measured first, so the
                                        // hospital text keeps its width. The region, with
                                        // weight(1f, false), wraps to its content but is capped at
                                        // the remaining width and ellipsized.
                                        Text(
                                            region,
                                            modifier = Modifier.weight(1f, false),
                                            color = SemanticColorToken.Content.Neutral.soft,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = BdsTypography.captionSDefault
                                        )
                                    }
                                }
                            }

                            // The title is limited to two lines, and its style switches on
                            // isExhausted.
                            TitleBlockComponent(
                                event,
                                style = if (isExhausted) BdsTypography.bodyMStrong else BdsTypography.titleSDefault,
                                maxLines = 2
                            )
                        }

                        // The meta info sits at the top right of the inner row, beside the
                        // weighted column.
                        EventMetaInfoBlock(
                            event,
                            color = SemanticColorToken.Content.Neutral.soft,
                        )
                    }

                    // The highlight sits below the inner row, so it spans the full info column
                    // width.
                    EventHighlightBlock(
                        event,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.captionMStrong,
                        fontWeight = FontWeight.Medium
                    )

                    Spacer(Modifier.size(4.dp))

                    // The coupon price layout needs both flags. shouldShow also requires a
                    // positive benefitAmount, with null counted as 0. So a benefit event
                    // without a coupon amount shows the label but the regular prices.
                    val isBenefitPrice = event.isBenefitEnabled && event.isExposed()
                    val shouldShow = isBenefitPrice && (event.benefitAmount ?: 0) > 0
                    // The benefit layout draws a 2dp bar beside the label and prices.
                    // height(IntrinsicSize.Min) on this Row lets the bar's fillMaxHeight match the
                    // Column's height.
                    if (isBenefitPrice) {
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .width(2.dp)
                                    .background(SemanticColorToken.Divider.default)
                            )
                            Column {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        stringResource(R.string.event_coupon_price_label),
                                        color = SemanticColorToken.Content.Primary.default,
                                        style = BdsTypography.captionXsStrong
                                    )
                                    // The discount badge appears only with shouldShow, while the
                                    // label above appears for every benefit event.
                                    if (shouldShow) {
                                        badgeDefault(
                                            BadgeDefault.Type.FILL,
                                            BadgeDefault.Size.X_SMALL,
                                            BadgeDefault.ColorStyle.PRIMARY_DEFAULT,
                                            stringResource(R.string.event_coupon_discount_badge)
                                        )
                                    }
                                }
                                Spacer(Modifier.size(2.dp))
                                // Both branches call PriceRows with the same arguments; only the
                                // wrapper around it differs.
                                PriceRows(
                                    shouldShow = shouldShow,
                                    model = event,
                                    isExhausted = isExhausted
                                )
                            }
                        }
                    } else {
                        PriceRows(
                            shouldShow = shouldShow,
                            model = event,
                            isExhausted = isExhausted
                        )
                    }

                    // Each optional block puts its spacer inside its own condition, so no gap is
                    // left when the block is absent. The rating and badge rows below follow the
                    // same pattern.
                    if (event.GetSubDescription().isNotEmpty()) {
                        Spacer(Modifier.size(2.dp))
                        EventSubDescriptionBlock(
                            event,
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.captionXsDefault,
                            maxLines = 1
                        )
                    }

                    // Shown only with a positive count, like the count in
                    // EventCellBlockItemComponent.
                    if (event.GetRatingCount() > 0) {
                        Spacer(Modifier.size(6.dp))
                        RatingSmallBlockComponent(
                            event,
                            ratingStyle = BdsTypography.captionMDefault,
                            countColor = SemanticColorToken.Content.Neutral.soft,
                            countStyle = BdsTypography.captionMDefault
                        )
                    }

                    // Badges with empty text are skipped. The remaining ones are emitted in list
                    // order, 4dp apart.
                    if (!event.GetBadgeList().isNullOrEmpty()) {
                        Spacer(Modifier.size(8.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            event.GetBadgeList().orEmpty()
                                .asSequence()
                                .filter { it.text.isNotEmpty() }
                                .forEach { SingleBadgeBlockComponent(it) }
                        }
                    }
                }
            }

            // button
            if (event.GetButtonChip() != null) {
                // The chip is centered vertically in the main row, whose height comes from the
                // intrinsic measurement set on that row.
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    ButtonChipBlockComponent(event)
                }
            }
        }

        val subtitle = event.getSubtitle()
        // The tooltip state is remembered before the subtitle check. Its slot therefore stays in
        // the same position whether or not the subtitle box is composed.
        val tooltipState = rememberBabiTooltipState(isPersistent = true)
        if (!subtitle.isNullOrEmpty()) {
            // Modifier order matters here. The first padding is the outer margin, the border is
            // drawn around what follows, and the second padding is the space inside the border.
            Row(
                modifier = Modifier
                    .padding(start = 18.dp, end = 18.dp, bottom = 8.dp)
                    .border(1.dp, SemanticColorToken.Outline.Neutral.soft, AppTheme.shapeTokens.medium)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the title and tooltip anchor respond to taps, not the whole box. A tap
                // launches show() in the remembered scope.
                Row(
                    modifier = Modifier.clickable {
                        scope.launch { tooltipState.show() }
                    },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.event_extra_price_title),
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.captionMStrong
                    )
                    // The tooltip points TOP and is offset by start and bottom padding within the
                    // clickable title row.
                    EventTooltip(
                        modifier = Modifier.padding(start = 18.dp, bottom = 3.dp),
                        direction = TooltipDirection.TOP,
                        state = tooltipState,
                        style = TooltipStyle.DEFAULT,
                        content = {
                            Text(
                                stringResource(R.string.event_extra_price_tooltip),
                                style = BdsTypography.captionSDefault
                            )
                        }
                    )
                }
                // The weighted spacer pushes the subtitle value and its suffix to the end of the
                // box.
                Spacer(Modifier.weight(1f))
                Text(
                    subtitle,
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.titleMDefault
                )
                Text(
                    stringResource(R.string.event_extra_price_suffix),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionMDefault
                )
            }
        }
    }
}

/**
 * Draws two price lines. The first is the discount percent and the discounted price, divided by
 * DividedRowGroup. With shouldShow both values come from the coupon figures, with a null coupon
 * price drawn as 0; otherwise each block reads the model itself. The second line holds a VAT
 * label, a reference price, both separated by a line divider, or nothing.
 */
@Composable
private fun PriceRows(
    shouldShow: Boolean,
    model: EventModelGettable,
    isExhausted: Boolean,
) {
    DividedRowGroup(
        items = listOf<@Composable () -> Unit>(
            {
                if (shouldShow) {
                    DiscountPercentBlockComponent(
                        model.getDiscountRate(),
                        style = if (isExhausted) BdsTypography.bodyMStrong else BdsTypography.titleMDefault,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    DiscountPercentBlockComponent(
                        model,
                        style = if (isExhausted) BdsTypography.bodyMStrong else BdsTypography.titleMDefault,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            {
                if (shouldShow) {
                    DiscountPriceBlockComponent(model.getAppliedCouponPrice() ?: 0)
                } else {
                    DiscountPriceBlockComponent(model)
                }
            }
        ),
        spacing = 3.dp
    )

    // A 1dp gap separates the discount line from the VAT and reference line.
    Spacer(Modifier.size(1.dp))

    // The reference and current prices shift one step when coupon prices are shown. With a coupon,
    // sale price 100000 against coupon price 80000 shows 100000 as the original. Without one,
    // original price 120000 against sale price 100000 shows 120000.
    val priceA = if (shouldShow) model.getSalePrice() else model.getOriginalPrice() ?: 0
    val priceB = if (shouldShow) model.getAppliedCouponPrice() else model.getSalePrice()
    // A reference price is shown only when the pair differs. For example, 50000 against 50000
    // hides it.
    val hasValidDiscount = priceA != priceB
    // The VAT label is shown whenever getVatText returns a non-empty string, independent of the
    // discount.
    val hasVatLabel = model.getVatText().isNotEmpty()

    // The branches are checked in order: both parts first, then VAT only, then the reference price
    // only. With no VAT text and equal prices nothing is emitted, leaving just the discount line.
    when {
        hasVatLabel && hasValidDiscount -> {
            DividedRowGroup(
                items = listOf<@Composable () -> Unit>(
                    {
                        PriceVatBlockComponent(
                            model,
                            SemanticColorToken.Content.Neutral.alter,
                            if (isExhausted) BdsTypography.captionXsDefault else BdsTypography.captionSDefault
                        )
                    },
                    {
                        OriginalPriceBlockComponent(
                            priceA,
                            style = if (isExhausted) BdsTypography.captionXsDefault else BdsTypography.captionSDefault
                        )
                    }
                ),
                dividerType = RowDividerType.LINE,
                dividerColor = SemanticColorToken.Divider.alter,
                spacing = 6.dp,
            )
        }
        hasVatLabel -> {
            PriceVatBlockComponent(
                model,
                SemanticColorToken.Content.Neutral.alter,
                if (isExhausted) BdsTypography.captionXsDefault else BdsTypography.captionSDefault
            )
        }
        hasValidDiscount -> {
            OriginalPriceBlockComponent(
                priceA,
                style = if (isExhausted) BdsTypography.captionXsDefault else BdsTypography.captionSDefault,
            )
        }
    }
}
