/*
 * Renders EventCarouselCellItemComponent in seven design-time previews, each built from a
 * TestVisitEvent. Four of them set the ok argument: 1, 2 and 3, then 2 again with firstVisit =
 * false. The other three leave ok unset and change one event field: rating zero, no change, or
 * eventPayment false. The functions are private, so other files cannot call them.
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
import com.ixverel.beautyplastic.R
import theme.AppTheme
import theme.shapes

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemPreview() {
    // Uses ok = 1 with default TestVisitEvent data. The previews named Silver and Bronze below
    // differ from this one only in ok.
    EventCarouselCellItemComponent(event = TestVisitEvent(), ok = 1)
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemSilverPreview() {
    EventCarouselCellItemComponent(event = TestVisitEvent(), ok = 2)
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemBronzePreview() {
    EventCarouselCellItemComponent(event = TestVisitEvent(), ok = 3)
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemNoTrialPricePreview() {
    // Uses the same ok as the preview named Silver, so any difference from it comes from
    // firstVisit = false alone.
    EventCarouselCellItemComponent(event = TestVisitEvent(firstVisit = false), ok = 2)
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemNoRatingPreview() {
    // rating = 0f exercises the zero-rating case, and ok falls back to the default that
    // EventCarouselCellItemComponent declares.
    EventCarouselCellItemComponent(event = TestVisitEvent(rating = 0f))
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemNoRankPreview() {
    // Changes no argument at all, so this shows TestVisitEvent's defaults together with the
    // component's default ok.
    EventCarouselCellItemComponent(event = TestVisitEvent())
}

@Preview(showBackground = true)
@Composable
private fun EventCarouselCellItemNoPaymentPreview() {
    // eventPayment = false with the default ok, isolating that one flag from the other previews.
    EventCarouselCellItemComponent(event = TestVisitEvent(eventPayment = false))
}
