/*
 * Builds an event summary card for price comparison from an EventModelGettable, plus an
 * AddressGettable for the location line. The top row pairs a weighted text column with a
 * thumbnail. The text column holds the title, then optional ask-count and rating items joined by
 * line dividers, then the address. Below, a price row shows the discount percent and the discount
 * price, and at most one sub badge follows.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AddressGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.smallAskCountBlock
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

/**
 * 가격비교 콤포넌트
 * @param gettable EventModelGettable
 */
@Composable
fun PriceComparisonSummaryItemComponent(gettable: EventModelGettable, addressGettable: AddressGettable) {
    // The outer column fills the width on the inverse neutral background, with 18dp horizontal and
    // 16dp vertical padding and 2dp between the header row and the price section.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // weight(1f) gives the text column whatever width is left after the thumbnail and the
            // 8dp gap, so long text wraps instead of pushing the thumbnail out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                TitleBlock(gettable = gettable)
                // Items are added in display order, so the list ends up with zero, one or two
                // entries; for example, askCount 3 with a rating count of 0 yields only the
                // ask-count item.
                val subAddItemList = mutableListOf<@Composable ()->Unit>()
                // The ask count shows only for a positive askCount. Zero or negative hides it.
                if(gettable.askCount > 0) {
                    subAddItemList.add({
                        smallAskCountBlock(gettable = gettable, color = SemanticColorToken.Content.Neutral.subtle)
                    })
                }
                // The rating row shows only when the rating count is greater than zero.
                if(gettable.GetRatingCount() > 0) {
                    subAddItemList.add({
                        RatingSmallBlockComponent(gettable, countColor = SemanticColorToken.Content.Neutral.soft)
                    })
                }
                val subAddItemListWithDivider = subAddItemList.toList()
                // When both items are present, the ask count comes before the rating, with a line
                // divider between them.
                DividedRowGroup(
                    items = subAddItemListWithDivider,
                    dividerType = RowDividerType.LINE,
                )
                // The address comes from the separate addressGettable, not from the event
                // gettable.
                addressInfoBlock(
                    addressGettable = addressGettable,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionSDefault
                )
            }




            // The event thumbnail is drawn at 64dp to the right of the text column.
            ImageThumbnailSmallBlockUrlComponent(gettable.GetEventImageThumbnail(),64.dp)
        }
        Column(modifier = Modifier
            .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Percent and price share the headingMDefault style, and the row centres them
                // vertically so they line up.
                DiscountPercentBlockComponent(gettable, style = BdsTypography.headingMDefault)
                DiscountPriceBlockComponent(gettable, style = BdsTypography.headingMDefault)
            }
            // Only the first sub badge is shown, and the isNotEmpty check keeps first() from
            // throwing NoSuchElementException on an empty list.
            if(gettable.GetSubBadgeList().isNotEmpty()){
                BadgeComponent(
                    text = gettable.GetSubBadgeList().first().text,
                    badgeSize = BadgeSize.MEDIUM,
                    badgeColor = BadgeColor.PRIMARY_100
                )
            }
        }
    }
}
