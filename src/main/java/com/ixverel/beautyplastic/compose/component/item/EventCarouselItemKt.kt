/*
 * Defines the carousel item cards for events as composables in small, small C, large and
 * extra-large variants, each reading everything it shows from one EventModelGettable. The small,
 * small C and large variants share one skeleton: an outer column sized to its narrowest content, a
 * thumbnail, then a text column fixed to a width the event supplies, with a compact width chosen
 * on small screens. The extra-large variant instead draws a colored header bar over a fixed-size
 * image. A private badge composable renders a text label from color strings, and a preview stacks
 * the variants for design inspection.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlock
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ExhibitionBlock
import com.ixverel.beautyplastic.compose.component.block.NetworkImageBlock
import com.ixverel.beautyplastic.compose.component.block.PriceBlock
import com.ixverel.beautyplastic.compose.component.block.PrimaryInfoBlock
import com.ixverel.beautyplastic.compose.component.block.RatingInfoBlock
import com.ixverel.beautyplastic.compose.component.block.SecondaryInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import theme.AppTheme
import com.ixverel.beautyplastic.R
import theme.shapes
import util.eventItemClickable
import ui.util.isScreenWidthSmall

/**
 * Compact card showing the thumbnail, the primary and secondary info split by a line divider, and
 * the discounted price; tapping anywhere inside the padding runs the event's own click modifier.
 */
@Composable
fun EventCarouselSmallItemComponent(event: EventModelGettable) {

    // The click modifier comes after the padding, so the 4dp end gap sits outside the tappable
    // area and IntrinsicSize.Min keeps the card no wider than its narrowest fixed-width child.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(end = 4.dp)
            .eventItemClickable(event),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Read inside the column's scope so the width is recomputed on recomposition; the compact
        // width is used only when the screen is reported as small.
        val contentWidth = if (isScreenWidthSmall()) event.compactItemWidth() else event.itemWidth()
        EventImageThumbnailBlockComponent(event = event)
        // Padding is applied before the width, so the column occupies 4dp plus contentWidth, and
        // the text inside keeps the full contentWidth.
        Column(
            modifier = Modifier
                .padding(start = 4.dp)
                .width(contentWidth),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Both info lambdas are always passed here, even when the event's info strings are
            // empty, unlike the large variant.
            DividedRowGroup(
                items = listOf(
                    { PrimaryInfoBlock(event = event, style = BdsTypography.captionSDefault) },
                    { SecondaryInfoBlock(event = event, style = BdsTypography.captionSDefault) }
                ),
                dividerType = RowDividerType.LINE
            )
            DiscountPriceBlock(event = event, style = BdsTypography.bodyMStrong)
        }
    }
}

/**
 * Tallest card, with a header bar of icon, title and subtitle over a 136dp image, followed by
 * info, a two-line title, the discounted and regular price, and badges.
 */
@Composable
fun EventCarouselExtraLargeItemComponent(event: EventModelGettable) {

    // Read once so the header background and the subtitle color agree: TREATMENTS picks the pink
    // tokens for both, and any other type picks the primary tokens.
    val type = event.serviceType()

    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(horizontal = 6.dp, vertical = 8.dp)
            .eventItemClickable(event),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Clipping this column to the card shape rounds the header bar and the image as one block,
        // so the bar's square corners do not show.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(AppTheme.shapes.card)
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
                .background(
                    if (type == AppServiceType.Type.TREATMENTS)
                        SemanticColorToken.Container.Pink.default
                    else
                        SemanticColorToken.Container.Primary.default
                )) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Decorative icon, so contentDescription is null and screen readers skip it;
                    // the white tint ignores the service type.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_badge),
                        contentDescription = null,
                        tint = Color.White
                    )
                    TitleText(
                        text = event.GetHeaderTitle(),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        style = BdsTypography.captionMStrong
                    )
                    // The subtitle color follows the same TREATMENTS test as the bar background,
                    // so a new service type falls into the primary branch of both.
                    TitleText(
                        text = event.GetHeaderSubTitle(),
                        color =
                            if(type == AppServiceType.Type.TREATMENTS)
                                SemanticColorToken.Content.Pink.subtle
                            else SemanticColorToken.Content.Primary.subtle,
                        style = BdsTypography.captionMStrong
                    )
                }
            }
            // The fixed 136dp square gives the image a size independent of the network load, so
            // the card does not resize when the image arrives.
            Box(modifier = Modifier.size(136.dp)) {
                NetworkImageBlock(event.thumbnailImage())
            }
        }
        DividedRowGroup(
            items = listOf(
                { PrimaryInfoBlock(event = event, style = BdsTypography.captionSDefault) },
                { SecondaryInfoBlock(event = event, style = BdsTypography.captionSDefault) }
            ),
            dividerType = RowDividerType.LINE
        )
        TitleBlock(
            event = event,
            style = BdsTypography.bodySStrong,
            maxLines = 2
        )
        // The discounted price is placed before the regular price, and Bottom alignment lines up
        // their baselines' bottoms when the two text sizes differ.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            DiscountPriceBlock(event = event, style = BdsTypography.bodyMStrong)
            PriceBlock(event = event, style = BdsTypography.bodyMStrong)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // The weighted box takes all width left after the ad badge, pushing the ad badge to
            // the trailing edge.
            Box(modifier = Modifier.weight(1f)) {
                VerticalBadgeStackBlockComponent(event = event)
            }
            AdBadgeBlockComponent(event = event)
        }
    }
}

/**
 * Renders a one-line pill label whose text and background colors come as strings from the badge
 * data.
 */
@Composable
private fun ExhibitionBadge(badge: ExhibitionBlock.BadgeFrameData) {
    val text = badge.text
    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException for a string it cannot parse, so both color fields must hold a
    // parseable value before this runs.
    val textColor = Color(android.graphics.Color.parseColor(badge.textColor))
    // Every size value below comes from the SMALL preset, so the corner radius, padding, weight
    // and font size change together.
    val style: BadgeSizeStyle = BadgeSize.SMALL

    // Vertical padding is 2 less than horizontal; for example a preset padding of 6 gives 6dp
    // horizontal and 4dp vertical, which keeps the pill flatter than it is wide.
    Text(
        text = text,
        modifier = Modifier
            .wrapContentHeight()
            .background(
                color = Color(android.graphics.Color.parseColor(badge.backgroundColor)),
                shape = RoundedCornerShape(style.badgeRadius.dp)
            )
            .padding(
                horizontal = style.padding.dp,
                vertical = (style.padding - 2).dp
            ),
        color = textColor,
        fontWeight = style.fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle.Default.copy(fontSize = style.fontSize)
    )
}

/**
 * Card with the thumbnail, a two-line title, the info entries that have text, the discounted
 * price, rating, and a badge row.
 */
@Composable
fun EventCarouselLargeItemComponent(event: EventModelGettable) {

    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(end = 4.dp)
            .eventItemClickable(event),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        val contentWidth = if (isScreenWidthSmall()) event.compactItemWidth() else event.itemWidth()
        EventImageThumbnailBlockComponent(event = event)
        // Width is applied before padding here, so the column is exactly contentWidth wide and its
        // text gets contentWidth minus 4dp, the reverse of the small variants.
        Column(
            modifier = Modifier
                .width(contentWidth)
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            TitleBlock(
                event = event,
                style = BdsTypography.captionSStrong,
                maxLines = 2
            )
            // Only info entries with text are shown in the divided row
            val infoItems = buildList<@Composable () -> Unit> {
                if (event.primaryInfo().isNotEmpty()) {
                    add { PrimaryInfoBlock(event = event, style = BdsTypography.captionSDefault) }
                }
                if (event.secondaryInfo().isNotEmpty()) {
                    add { SecondaryInfoBlock(event = event, style = BdsTypography.captionSDefault) }
                }
            }
            // When both info strings are empty the group receives an empty list; when only one has
            // text it receives a single entry.
            DividedRowGroup(items = infoItems, dividerType = RowDividerType.LINE)
            DiscountPriceBlock(
                event = event,
                style = BdsTypography.bodyMStrong
            )
            RatingInfoBlock(
                event = event,
                style = BdsTypography.captionMDefault,
                subColor = SemanticColorToken.Content.Neutral.soft,
                subStyle = BdsTypography.captionMDefault
            )
            // Adds 2dp to the column's 2dp spacing, giving the badge row a wider gap above it than
            // the text lines have.
            Spacer(modifier = Modifier.size(2.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // The weighted column fills the space left after the ad badge, so the vertical
                // badge stack wraps within it while the ad badge stays at the end.
                Column(modifier = Modifier.weight(1f)) {
                    VerticalBadgeStackBlockComponent(event = event)
                }
                AdBadgeBlockComponent(event = event)
            }
        }
    }
}

/**
 * Compact card with a one-line title, rating and discounted price under the thumbnail.
 */
@Composable
fun EventCarouselSmallCItemComponent(event: EventModelGettable) {

    // The click handler invokes the event's clickAction when it returns a function; when it
    // returns null the tap still registers but does nothing.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(end = 4.dp)
            .clickable { event.clickAction()?.invoke() },
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        val contentWidth = if (isScreenWidthSmall()) event.compactItemWidth() else event.itemWidth()
        EventImageThumbnailBlockComponent(event = event)
        Column(
            modifier = Modifier
                .padding(start = 4.dp)
                .width(contentWidth),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            TitleBlock(
                event = event,
                style = BdsTypography.captionSStrong,
                maxLines = 1
            )
            RatingInfoBlock(
                event = event,
                style = BdsTypography.captionMDefault,
                subColor = SemanticColorToken.Content.Neutral.soft,
                subStyle = BdsTypography.captionMDefault
            )
            DiscountPriceBlock(
                event = event,
                style = BdsTypography.bodyMStrong
            )
        }
    }
}

/**
 * Preview showing the eight render lambdas in the listed order, so the variants appear stacked one
 * below another in a single preview.
 */
@Preview
@Composable
fun EventCarouselItemPreview() {
    previewColumnArray(
        { renderTestTypeRows() },
        { renderNestedTestRows() },
        { renderSmallItem() },
        { renderNestedSmallItem() },
        { renderLargeItem() },
        { renderSmallCItem() },
        { renderExtraLargeItem() },
        { renderNestedMaxItem() },
    )
}
