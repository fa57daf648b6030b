/*
 * Lays out an event ask memo in one padded column: a row with its badge and rating, the title, the
 * region and hospital name in a divided row, the description, and the discount price. Every block
 * reads from the same EventAskMemoModelGettable, which each block component accepts as its own
 * gettable type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable

/**
 * The memo on its detail screen: the medium card's content laid out at full width, with the
 * whole description.
 */
@Composable
fun eventAskMemoMediumItemBottomContent(
    eventAskMemoModelGettable: EventAskMemoModelGettable
) {
    // Padding is 18 dp at the sides and 16 dp above and below, and fillMaxWidth spans the parent's
    // width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // SpaceBetween pins the badge to the start of the row and the rating to its end, both
        // centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SingleBadgeBlockComponent(eventAskMemoModelGettable)
            RatingUnitComponent(eventAskMemoModelGettable)
        }

        // The column sets no spacing of its own, so these 8 dp spacers are the only gaps between
        // sections.
        Spacer(modifier = Modifier.size(8.dp))

        TitleBlockComponent(eventAskMemoModelGettable)

        Spacer(modifier = Modifier.size(8.dp))

        // The region and hospital name are passed as two composable lambdas, region first, with
        // RowDividerType.LINE as the divider type.
        DividedRowGroup(
            items = kotlin.collections.listOf<@Composable () -> Unit>(
                { InfoBlockComponent(eventAskMemoModelGettable.getRegionName()) },
                { InfoBlockComponent(eventAskMemoModelGettable.getHospitalNameText()) }
            ),
            dividerType = RowDividerType.LINE
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The colour depends on the text: when GetDescription() returns exactly the literal
        // compared here it is drawn in grey500, otherwise grey800. The match is exact, so the same
        // text with extra whitespace gets grey800.
        DescriptionBlockComponent(
            eventAskMemoModelGettable,
            color = if (eventAskMemoModelGettable.GetDescription() == "내용없음") BabiColorPalette.grey500 else BabiColorPalette.grey800,
            style = MaterialTheme.babiTypography.body4,
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Only the colour is set here; every other setting comes from
        // DiscountPriceBlockComponent's defaults.
        DiscountPriceBlockComponent(
            eventAskMemoModelGettable,
            color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
        )
    }
}
