/*
 * Lays out one event as a single horizontal row: a small thumbnail, then a column of four stacked
 * blocks that fills the rest of the width. The same event object feeds every block, and each block
 * receives it under its own interface parameter. The row centers the thumbnail and the column
 * against each other vertically.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

/**
 * The event a memo is written about, in one row: thumbnail, then title, region, price and the
 * event's button chip when it has one.
 */
@Composable
fun EventAskSimpleItem(event: EventModelGettable) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        EventImageThumbnailSmallBlockComponent(eventImageThumbnailGettable = event)
        // weight(1f) gives this column all the width left after the thumbnail and the 12dp gap.
        // The one-line title limit is therefore measured against that remainder, not against the
        // full row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            TitleBlockComponent(titleGettable = event, style = BdsTypography.bodyMDefault, maxLines = 1)
            InfoBlockComponent(regionInfoGettable = event)
            DiscountPriceBlockComponent(event, style = BdsTypography.bodyMStrong)
            // Placed last in the column, so when it renders it sits below the price.
            ButtonChipBlockComponent(event)
        }
    }
}
