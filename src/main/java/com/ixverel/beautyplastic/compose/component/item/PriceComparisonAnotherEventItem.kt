/*
 * Renders a full-width card on a soft neutral background that points to another event for the same
 * procedure at this hospital. A header row shows a tinted icon beside a fixed caption. Below it, a
 * second row shows the event's title followed by its discounted price and discount percent. The
 * event passes unchanged into TitleBlock and both discount blocks, and the card itself holds no
 * state.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.resources3.DrawableRes

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.iconBlockTinted
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.viewmodel.event.PriceComparisonDetailViewModel

@Composable
fun PriceComparisonAnotherEventItem(event: PriceComparisonDetailViewModel.UiState.Detail.Event) {
    // Background is applied before padding, so the tinted area also covers the 18.dp and 12.dp
    // insets, while the 6.dp spacing separates the two rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.soft)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon takes the soft neutral tint, while the caption and title beside it use the
            // subtle neutral token.
            iconBlockTinted(
                id = com.ixverel.beautyplastic.R.drawable.another_event_icon,
                tint = SemanticColorToken.Content.Neutral.soft,
            )
            TitleText(
                text = "이 병원 같은 시술의 다른 이벤트도 있어요.",
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodySStrong,
            )
        }
        // Start arrangement places the price group directly after the title rather than pushing it
        // to the far edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitleBlock(
                event,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodySStrong,
            )
            // This nested row gives price and percent their own 4.dp gap, because the outer row
            // sets no spacing.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DiscountPriceBlockComponent(event)
                DiscountPercentBlockComponent(event)
            }
        }
    }
}

/**
 * The preview passes an origin price of 20000 and a discounted price of 10000, so the discount
 * blocks render a half-price case.
 */
@Composable
@Preview(showBackground = true)
fun PriceComparisonAnotherEventItemPreview() {
    PriceComparisonAnotherEventItem(
        event = PriceComparisonDetailViewModel.UiState.Detail.Event(
            title = "예시병원 울쎄라",
            discountedPrice = 10000,
            originPrice = 20000,
        )
    )
}
