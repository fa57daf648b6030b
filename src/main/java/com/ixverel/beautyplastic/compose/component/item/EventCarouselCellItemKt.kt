/*
 * Renders one fixed-width carousel card for an event: a thumbnail with an optional trial-price bar
 * and rank badge, followed by region and hospital, title, prices, rating and an optional payment
 * badge. EventCarouselCellItemComponent passes the same event down to private groups, and each
 * group reads only the getters it needs. The ok argument reaches only ThumbnailGroup, where it
 * selects the badge. Nothing holds state, and the shared sizes come from the constants at the end.
 */
package com.ixverel.beautyplastic.compose.component.item

import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.CornerBadgeStyle
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.cornerBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PriceVatBlockComponent
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import block.DividerVerticalComponent
import app.badge.badgeDefault
import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.R
import theme.AppTheme
import theme.shapes

@Composable
fun EventCarouselCellItemComponent(event: EventModelGettable, ok: Int = 0) {
    Column(
        modifier = Modifier.width(CardWidth).clickableWithHandler(event),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ThumbnailGroup(event, ok)

        EventInfoGroup(event)
    }
}

// 썸네일 + 뱃지 조합
@Composable
private fun ThumbnailGroup(event: EventModelGettable, ok: Int) {
    // The same shape feeds both clip and border, so the 1dp outline follows the clipped corners.
    val shape = AppTheme.shapes.thumbnail

    Box(
        modifier = Modifier
            .width(CardWidth)
            .clip(shape)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.default,
                shape = shape
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Image and bar stack inside this Column. The badge is emitted after it, so it draws on
        // top at the Box's top-start corner.
        Column {
            ImageThumbnailBlockComponent(
                url = event.getImageUrl(),
                Modifier.size(CardWidth)
            )

            // The bar is added below the image only for highlighted events, which makes those
            // cards taller than the others.
            if (event.isHighlighted()) {
                TrialPriceBar()
            }
        }

        // Only ranks 1 through RankLimit get a badge. For example, ok = 3 shows bronze, while 0, 4
        // or a negative value shows nothing.
        if (ok in 1..RankLimit) {
            RankBadge(ok)
        }
    }
}

@Composable
private fun TrialPriceBar() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(BarHeight)
            .background(SemanticColorToken.Container.Neutral.default),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.carousel_trial_price),
            color = SemanticColorToken.Content.Neutral.inverse,
            maxLines = 1,
            style = BdsTypography.captionXxsStrong
        )
    }
}

@Composable
private fun RankBadge(ok: Int) {
    // 1 maps to gold and 2 to silver. Because the caller caps the rank at 3, the else branch in
    // practice only receives 3.
    val style = when (ok) {
        1 -> CornerBadgeStyle.GOLD
        2 -> CornerBadgeStyle.SILVER
        else -> CornerBadgeStyle.BRONZE
    }

    // The rank number is passed as the format argument of the string resource.
    cornerBadgeBlockComponent(
        text = stringResource(R.string.enum_reject_url, ok),
        style = style
    )
}

// 과정 정보 + 기관명 그룹
@Composable
private fun EventInfoGroup(event: EventModelGettable) {

    // Children stack in this order with 3dp gaps: text, prices, rating, then the payment badge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {

        TextGroup(event)
        PriceGroup(event)

        RatingSmallBlockComponent(
            event,
            ratingStyle = BdsTypography.captionMStrong,
            countColor = SemanticColorToken.Content.Neutral.soft,
            countStyle = BdsTypography.captionMDefault
        )

        PaymentBadge(event)
    }
}

@Composable
private fun PriceGroup(event: EventModelGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        DiscountPriceBlockComponent(
            event,
            style = BdsTypography.titleSDefault
        )

        PriceInfoRow(
            event = event
        )
    }
}

@Composable
private fun PriceInfoRow(
    event: EventModelGettable,
) {
    val vatLabelKey = event.getVatText()
    // 기준 금액보다 클 때만 원가를 표시
    val originalPrice = event.getOriginalPrice()?.takeIf { it > (event.getDiscountPrice() ?: 0) } ?: 0

    val hasVat = vatLabelKey.isNotEmpty()
    val hasOriginalPrice = originalPrice > 0

    // When there is neither a VAT key nor an original price, the whole row is left out.
    if (hasVat || hasOriginalPrice) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is called whenever the row is shown, even when vatLabelKey is empty because
            // only the original price applies.
            PriceVatBlockComponent(
                vatLabelKey,
                SemanticColorToken.Content.Neutral.alter,
                BdsTypography.captionXxsDefault
            )

            // The divider appears only when both sides have content, so it never stands at an
            // edge.
            if (hasVat && hasOriginalPrice) {
                InfoDivider()
            }

            // originalPrice can be 0 here when only the VAT part made the row appear.
            OriginalPriceBlockComponent(
                originalPrice,
                SemanticColorToken.Content.Neutral.soft,
                BdsTypography.captionXxsDefault
            )
        }
    }
}

@Composable
private fun PaymentBadge(event: EventModelGettable) {
    // An early return emits nothing, so the card has no badge row and no extra top padding.
    if (event.isBenefitEnabled.not()) return

    Row(
        modifier = Modifier.padding(top = 4.dp)
    ) {
        badgeDefault(
            type = BadgeDefault.Type.OUTLINE,
            size = BadgeDefault.Size.SMALL,
            color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
            text = stringResource(R.string.event_carousel_label_payment),
            iconId = ResourcePrimary.instance.primaryL0
        )
    }
}

@Composable
private fun HospitalInfoGroup(event: EventModelGettable) {
    // The region gets its own line. Below it, the hospital name sits after a divider.
    Column(
        modifier = Modifier.Companion.fillMaxWidth()
    ) {
        Text(
            text = event.getRegionName(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionXxsDefault
        )

        Row(
            modifier = Modifier.Companion,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InfoDivider()

            // weight(1f) gives the name the width left after the divider, so long names ellipsize
            // within the card.
            Text(
                text = event.getHospitalNameText(),
                modifier = Modifier.Companion.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionXxsDefault
            )
        }


    }
}

@Composable
private fun InfoDivider() {
    // This is shared by the price row and the hospital row, with a 15dp height and 4dp thickness.
    DividerVerticalComponent(
        height = DividerInset,
        thickness = 4.dp,
        color = SemanticColorToken.Divider.alter
    )
}

@Composable
private fun TextGroup(event: EventModelGettable) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Hospital info comes above the title. The title may wrap to two lines before ellipsizing.
        HospitalInfoGroup(event)
        Text(
            text = event.GetTitle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.captionMDefault
        )
    }
}

/**
 * This is the upper bound of the rank range checked in ThumbnailGroup.
 */
private const val RankLimit: Int = 3

/**
 * This sets the card column width, the thumbnail box width and the square image size, so the image
 * is 120 by 120.
 */
private val CardWidth = 120.dp
private val BarHeight = 22.dp
private val DividerInset = 15.dp
