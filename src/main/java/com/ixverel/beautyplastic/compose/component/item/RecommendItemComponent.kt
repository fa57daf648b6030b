/*
 * Builds horizontally scrolling recommendation cards in Jetpack Compose, one variant for events
 * and one for reviews. Each public entry point passes the same section object three times into a
 * shared private layout, once as title, once as pointed description and once as thumbnail source.
 * It also turns the section's items into a list of composable lambdas, which the layout invokes
 * side by side in a scrollable row. Review items use their own card: an optional linked event
 * summary with prices, a divider, then a clickable review area with thumbnail, rating and
 * description.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEventGettable
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReviewGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.review.ReviewCarouselGettable
import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R
import theme.customShapes
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent

@Composable
fun RecommendEventItem(gettable: SectionTableHorizontalEventGettable) {
    recommendItem(gettable, gettable, gettable, gettable.getItems().map {
        // return@map makes the lambda itself the mapped value. No item is composed here; each
        // lambda runs only when recommendItem iterates the list inside its scroll row.
        return@map @Composable {
            EventCarouselSmallItemComponent(event = it)
        }
    })
}

/**
 * Stacks a header row above a horizontally scrolling row of caller-supplied items, all inside one
 * outlined, filled card. Items are composed in list order.
 */
@Composable
private fun recommendItem(
    title: TitleGettable2,
    description: PointedTextGettable,
    block: ImageThumbnailGettable,
    content: List<@Composable () -> Unit>
) {
    // The same shape is used for both the border and the background, so the fill stays inside the
    // rounded outline.
    val shape = MaterialTheme.customShapes.medium
    // Modifier order matters here. The first padding acts as an outer margin around the card, the
    // border and background are drawn inside that margin, and the last padding insets content
    // vertically only. Horizontal insets are applied per row, so the scroll row can reach the
    // card's side edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .border(
                1.dp,
                SemanticColorToken.Outline.Neutral.soft,
                shape = shape,
            )
            .background(
                SemanticColorToken.Container.Primary.subtle,
                shape,
            )
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the 40dp thumbnail does not use,
            // which keeps the thumbnail pinned to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                PointedTextSmallBlockComponent(
                    pointedTextGettable = description,
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault,
                    maxLines = 1
                )
                TitleBlock(
                    gettable = title,
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.headingSDefault
                )
            }
            // The thumbnail is composed only when the URL string is not empty. Otherwise nothing
            // is added and the text column takes the full row width.
            block.GetImageThumbnail().takeIf { it.isNotEmpty() }?.let {
                ImageThumbnailBlockComponent(
                    url = it,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(MaterialTheme.customShapes.small)
                )
            }
        }
        // IntrinsicSize.Min sets the row height to the largest minimum intrinsic height among its
        // children. horizontalScroll lets the items extend past the card width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .horizontalScroll(rememberScrollState())
        ) {
            // The inset is a Spacer inside the scrolling content rather than padding on the row.
            // That way it scrolls away with the items, and the items can slide right up to the
            // card edge.
            Spacer(Modifier.width(16.dp))
            // No spacing is added between items, so any gap must come from the items themselves,
            // such as the review card's 4dp side padding.
            content.forEach { contentComp ->
                contentComp()
            }
            Spacer(Modifier.width(16.dp))
        }
    }
}

@Composable
fun recommendItemPreview() {
    previewColumnArray(
        arrayOf(
            RecommendItemComposables.recommendEventLambda,
            RecommendItemComposables.recommendEventListLambda,
            RecommendItemComposables.recommendReviewLambda,
            RecommendItemComposables.recommendReviewListLambda,
        )
    )
}

@Composable
private fun recommendReviewCarouselItem(gettable: ReviewCarouselGettable) {
    val shape = MaterialTheme.customShapes.large
    // This chain adds outer padding, then border and background, then a 12dp inner padding, which
    // puts the bordered card 4dp/6dp inside the 230dp box.
    val borderModifier = Modifier
        .padding(start = 4.dp, top = 6.dp, end = 4.dp)
        .border(
            1.dp, SemanticColorToken.Outline.Neutral.soft, shape = shape,
        )
        .background(
            SemanticColorToken.Container.Neutral.inverse,
            shape,
        )
        .padding(12.dp)
    Box(modifier = Modifier.width(230.dp), contentAlignment = Alignment.TopStart) {
        Column(modifier = borderModifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The event summary appears only when getEventModel() returns non-null. The divider
            // below is composed either way, so a review without an event still starts with a
            // divider.
            gettable.getEventModel()?.let { eventModel ->
                Row(
                    modifier = Modifier
                        .clickableWithHandler(eventModel),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    ImageThumbnailSmallBlockUrlComponent(
                        url = eventModel.GetEventImageThumbnail(),
                        size = 32.dp,
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        TitleBlock(
                            gettable = eventModel,
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionXxsStrong,
                            maxLines = 1
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            DiscountPriceBlockComponent(
                                eventModel,
                                style = BdsTypography.captionXxsStrong
                            )
                            // The percent block appears only for a positive rate. For example, a
                            // rate of 0 shows the discount price alone.
                            if (eventModel.getDiscountRate() > 0) {
                                DiscountPercentBlockComponent(
                                    eventModel,
                                    style = BdsTypography.captionXxsStrong
                                )
                            }
                            // The struck original price appears only when it is nonzero and
                            // differs from the discount price. For example, 50000 against 50000
                            // hides it, and 0 always hides it.
                            if (eventModel.getOriginalPrice() != 0 && eventModel.getOriginalPrice() != eventModel.getDiscountPrice()) {
                                OriginalPriceBlockComponent(
                                    eventModel,
                                    style = BdsTypography.captionXxsDefault
                                )
                            }
                        }
                    }
                    // A 16dp arrow is centered vertically at the end of the event row.
                    // contentDescription is empty.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            HorizontalDividerUnitComponent()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithHandler(gettable),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The 80dp box is clipped to the card's large shape. Its children stack in order,
                // so the label is drawn over the thumbnail.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(shape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Crop fills the whole 80dp square. The black background shows behind the
                    // image wherever it does not cover the box.
                    ImageThumbnailBlockComponent(
                        url = gettable.GetImageThumbnail(),
                        modifier = Modifier
                            .clip(shape)
                            .background(Color.Black, shape),
                        contentScale = ContentScale.Crop
                    )
                    // Small label in the top-start corner of the thumbnail
                    Text(
                        text = stringResource(R.string.review_thumbnail_label),
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(bottomEnd = 6.dp))
                            .background(Color.Black.copy(alpha = 0.5291f))
                            .wrapContentSize(),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        textAlign = TextAlign.Center,
                        style = BdsTypography.captionSStrong
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The rating and the description both read from the same review object. The
                    // description is limited to three lines, so the text column stays near the
                    // 80dp thumbnail height.
                    RatingUnitComponent(gettable)
                    DescriptionBlockComponent(
                        gettable,
                        SemanticColorToken.Content.Neutral.default,
                        BdsTypography.captionMDefault,
                        maxLines = 3
                    )
                }
            }
        }
        // Badge overlaid on the top-start corner of the card
        ThumbnailBadgeUnitComponent(
            gettable.GetThumbnailBadgeType().badgeText ?: "",
            gettable.GetThumbnailBadgeType().thumbnailBadgeStyle
        )
    }
}

@Composable
fun recommendReviewItem(gettable: SectionTableHorizontalReviewGettable) {
    recommendItem(gettable, gettable, gettable, gettable.getItems().map {
        // Each review is captured as it. The card is composed later, inside recommendItem's scroll
        // row.
        return@map @Composable {
            recommendReviewCarouselItem(gettable = it)
        }
    })
}
