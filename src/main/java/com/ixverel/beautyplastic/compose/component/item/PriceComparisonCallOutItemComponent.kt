/*
 * Renders one price-comparison callout as a rounded, bordered card built from a single
 * PriceComparisonCallOutGettable. The title, description and icon blocks each receive the whole
 * callout, while the price block gets only its average price. A title line sits above a row with
 * description and icon on the left and price on the right. Only the icon area responds to taps.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOutGettable

@Composable
fun PriceComparisonCallOutItemComponent(
    callOut: PriceComparisonCallOutGettable
) {
    // The first padding sits outside the border as an 18dp side margin; the last one, applied
    // after border and background, insets content 14dp inside the card.
    Column(
        modifier = Modifier.padding(horizontal = 18.dp)
            .border(1.dp, BabiColorPalette.purple300, MaterialTheme.babiShape.large)
            .background(BabiColorPalette.purple100, MaterialTheme.babiShape.large)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBlockComponent(callOut)
        // With fillMaxWidth, SpaceBetween pushes the left group and the price to opposite edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DescriptionBlockComponent(callOut)
                // The detail handler is fetched from the callout inside the click lambda, on each
                // tap; only this Box is clickable, not the description.
                Box(
                    modifier = Modifier
                        .clickable { callOut.GetModelDetailHandler().invoke() },
                    contentAlignment = Alignment.TopStart,
                ) {
                    IconBlockComponent(callOut)
                }
            }
            DiscountPriceBlockComponent(amount = callOut.getPriceAvg())
        }
    }
}

/**
 * Previews the card with a TestPriceComparisonCallOut instance.
 */
@Preview
@Composable
fun PriceComparisonCallOutItemComponentPreview() {
    PriceComparisonCallOutItemComponent(TestPriceComparisonCallOut())
}
