/*
 * Renders a compact carousel card as a column whose width follows its content: a medium thumbnail
 * above a text column of three blocks, all reading the same event. The outer column owns the
 * click, so a tap on the thumbnail or the text goes to the event's detail handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailMediumBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

/**
 * The small carousel card of the "C" kind: the image, then a one-line title, the rating and the
 * discounted price. A tap opens the event.
 */
@Composable
fun EventCarouselSmallCItemComponent(event: EventModelGettable) {
    // width(IntrinsicSize.Min) sizes the column to its children's minimum intrinsic widths. A
    // text's minimum is its longest unbreakable word, so a fixed-size thumbnail usually sets the
    // card width, and the inner fillMaxWidth column matches it. padding comes before clickable in
    // the chain, so the 4dp end gap lies outside the touch area. ?.invoke() does nothing when the
    // handler is null.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(end = 4.dp)
            .clickable { event.GetModelDetailHandler()?.invoke() },
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        EventImageThumbnailMediumBlockComponent(eventImageThumbnailGettable = event)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            TitleBlockComponent(
                event,
                style = BdsTypography.captionSStrong,
                maxLines = 1
            )
            RatingSmallBlockComponent(
                ratingGettable = event,
                countColor = SemanticColorToken.Content.Neutral.soft
            )
            DiscountPriceBlockComponent(
                event,
                style = BdsTypography.bodyMStrong
            )
        }
    }
}
