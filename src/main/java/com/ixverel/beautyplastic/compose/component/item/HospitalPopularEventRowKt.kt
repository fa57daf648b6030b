/*
 * Renders a hospital's popular events as one horizontal band that draws nothing when the list is
 * empty. A single event is centered inside horizontal padding; two or more go into a horizontally
 * scrolling row of fixed-width slots. Each slot is filled by ModelComposer. The card composable
 * lays out a thumbnail, a one-line name, a discount percent and a discounted price, and calls the
 * event's detail handler when the card is tapped.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.content.hospital.HospitalPopularEvent

import theme.shapes
import theme.AppTheme

/**
 * Used as Box padding in the single-event case and as LazyRow content padding otherwise, so both
 * layouts share the same side inset.
 */
private val horizontalPadding: Dp = 18.dp

/**
 * Each scrolled slot gets this fixed width because a LazyRow gives its items no bounded width to
 * fill.
 */
private val itemWidth: Dp = 280.dp

/**
 * Preview data only: with these prices, discountPercent gives 24.
 */
private val sampleEvent = HospitalPopularEvent(
    bannerId = 1,
    eventId = 1,
    name = "울쎄라 300샷",
    price = 2_500_000,
    discountPrice = 1_890_000,
)

/** 인기 이벤트 아이템 — 이미지(좌측) + 이름 + 할인율 + 할인가. */
@Composable
fun HospitalPopularEventItemComponent(event: HospitalPopularEvent) {
    // The same shape is passed to clip and background, so the fill and the clickable's tap
    // feedback share the same corners.
    val shape = AppTheme.shapes.container
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SemanticColorToken.Container.Neutral.bright, shape)
            .clickable { event.invokeDetailHandler() }
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImageThumbnailSmallBlockUrlComponent(
            url = event.image,
            size = 40.dp,
        )

        // The weight gives the text column only the width left after the 40dp thumbnail and 10dp
        // gap, which lets the one-line ellipsis take effect.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = event.name,
                style = BdsTypography.captionMDefault,
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DiscountPercentBlockComponent(
                    percent = event.discountPercent(),
                )
                DiscountPriceBlockComponent(
                    amount = event.discountPrice,
                    style = BdsTypography.bodySStrong,
                )
            }
        }
    }
}

/** 인기 이벤트 가로 목록. 요소가 2개 이상이면 가로 스크롤. */
@Composable
fun HospitalPopularEventRow(events: List<HospitalPopularEvent>) {
    // An empty list returns before any background or bottom padding is drawn.
    if (events.isEmpty()) return
    val modifier = Modifier
        .fillMaxWidth()
        .background(SemanticColorToken.Background.Neutral.default)
        .padding(bottom = 20.dp)

    // Exactly one event is shown without scrolling; any larger count uses the LazyRow below.
    if (events.size == 1) {
        Box(
            modifier = modifier.padding(horizontal = horizontalPadding),
            contentAlignment = Alignment.Center,
        ) {
            ModelComposer(events.first())
        }
    } else {
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            addEventItems(events)
        }
    }
}

private fun LazyListScope.addEventItems(
    list: List<HospitalPopularEvent>,
) {
    // With a null key, items are identified by their position, so reordering the list does not
    // carry item state with it.
    items(
        count = list.size,
        key = null,
        contentType = { null },
    ) { index ->
        val event = list[index]
        Box(
            modifier = Modifier.width(itemWidth),
            contentAlignment = Alignment.Center,
        ) {
            ModelComposer(event)
        }
    }
}

@Preview
@Composable
private fun HospitalPopularEventRowMultiPreview() {
    // Three copies that differ only in eventId exercise the scrolling branch.
    val list = List(3) { sampleEvent.copy(eventId = it) }
    HospitalPopularEventRow(list)
}

@Preview
@Composable
private fun HospitalPopularEventRowSinglePreview() {
    // A one-item list exercises the non-scrolling Box branch.
    HospitalPopularEventRow(listOf(sampleEvent))
}

/** 할인율(%) - 정가나 할인가가 없으면 0 */
private fun HospitalPopularEvent.discountPercent(): Int {
    // Returns 0 when either price is zero or negative, which also prevents division by zero.
    if (price <= 0 || discountPrice <= 0) return 0
    // The 100L makes the multiplication run in Long before dividing, and integer division
    // truncates: (2,500,000 − 1,890,000) × 100 / 2,500,000 = 24.4, which becomes 24.
    return ((price - discountPrice) * 100L / price).toInt()
}
