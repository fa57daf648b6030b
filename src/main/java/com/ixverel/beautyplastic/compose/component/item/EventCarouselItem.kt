/*
 * Renders an event model as a carousel card in three sizes (extra large, large and small), plus a
 * private text badge used only by the large card. Each public composable takes one
 * EventModelGettable and hands that same object to many block components, each of which reads it
 * through a different gettable role (title, region info, text info, price, rating, badges). The
 * whole card is one clickable Column that calls the model's detail handler. Every card sets its
 * width with IntrinsicSize.Min, so its fixed-size children decide how wide it is and the
 * fillMaxWidth children stretch to match.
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
import androidx.compose.material3.MaterialTheme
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

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.EventImageThumbnailMediumBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ExhibitionBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

@Composable
fun EventCarouselExtraLargeItemComponent(event: EventModelGettable) {
    // Read once and used twice below, for the header background and the subtitle color, so both
    // always follow the same service type.
    val type = event.GetModeServiceType()

    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(horizontal = 6.dp, vertical = 8.dp)
            .clickable {
                // A tap anywhere in the card, including the header and badges, runs the handler
                // that the model returns.
                event.GetModelDetailHandler().invoke()
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header with thumbnail
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(MaterialTheme.babiShape.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 28 dp strip tinted by service type. TREATMENTS gets the skin-treatment colors and
            // every other type falls to the plastic-surgery colors. The Row inside uses
            // align(Center), which overrides the Box's TopStart alignment, so the icon and titles
            // sit centered in the strip.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .background(
                        if (type == AppServiceType.Type.TREATMENTS) {
                            MaterialTheme.babiColorScheme.containerSkinTreatment9
                        } else {
                            MaterialTheme.babiColorScheme.containerPlasticSurgery9
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The null contentDescription marks the icon as decorative for accessibility.
                    // The icon is tinted white whatever its drawable colors are.
                    Icon(
                        painter = painterResource(R.drawable.ic_trust),
                        contentDescription = null,
                        tint = Color.White
                    )
                    TitleBlockComponent(
                        event.GetHeaderTitle(),
                        color = MaterialTheme.babiColorScheme.labelCommon1,
                        style = MaterialTheme.babiTypography.title4
                    )
                    // The subtitle color follows the same TREATMENTS-or-else choice as the strip
                    // background, so the text stays in the same color family as its strip.
                    TitleBlockComponent(
                        event.GetHeaderSubTitle(),
                        color =
                            if (type == AppServiceType.Type.TREATMENTS) {
                                MaterialTheme.babiColorScheme.labelSkinTreatment1
                            } else {
                                MaterialTheme.babiColorScheme.labelPlasticSurgery1
                            },
                        style = MaterialTheme.babiTypography.title4
                    )
                }
            }
            // This fixed 136 dp square is the widest fixed child, so with IntrinsicSize.Min on the
            // outer Column it sets the card width, unless a title word's minimum width is larger.
            // The header strip above then fills that width.
            Box(
                modifier = Modifier.size(136.dp),
                contentAlignment = Alignment.TopStart
            ){
                ImageBlockComponent(
                    imageUrl = event.GetEventImageThumbnail()
                )
            }
        }
        // Region info and free-text info go in as two slots of one row, with a line-type divider
        // between them. Both slots read from the same event object.
        DividedRowGroup(
            items = listOf({
                InfoBlockComponent(
                    regionInfoGettable = event,
                    style = MaterialTheme.babiTypography.body4
                )
            }, {
                InfoBlockComponent(
                    textInfoGettable = event,
                    style = MaterialTheme.babiTypography.body4
                )
            }),
            dividerType = RowDividerType.LINE
        )
        // The title wraps to at most two lines instead of widening the card, because the card
        // width comes from the minimum intrinsic width.
        TitleBlockComponent(
            event,
            style = MaterialTheme.babiTypography.title3,
            maxLines = 2
        )
        // The discounted price and the percent share the same price style and are bottom-aligned,
        // so they sit on the same bottom edge.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            DiscountPriceBlockComponent(
                event,
                style = MaterialTheme.babiTypography.price4
            )

            DiscountPercentBlockComponent(
                event,
                style = MaterialTheme.babiTypography.price4
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f) gives the badge stack all the row width left after the ad badge, which
            // pushes the ad badge to the end of the row.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ){
                VerticalBadgeStackBlockComponent(
                    badgeListGettable = event
                )
            }
            AdBadgeBlockComponent(
                event
            )
        }
    }
}

@Composable
fun EventCarouselLargeItemComponent(event: EventModelGettable) {
    // The large card puts the medium thumbnail above an info column indented by 4 dp. Here the
    // thumbnail, not a fixed Box, drives the IntrinsicSize.Min width.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(bottom = 4.dp)
            .clickable {
                // The safe call means a model whose handler is null gives a card that can be
                // tapped but does nothing.
                event.GetModelDetailHandler()?.invoke()
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Image
        EventImageThumbnailMediumBlockComponent(eventImageThumbnailGettable = event)
        // Info
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title comes first in this card and uses the body style, not the title style of
            // the extra large card.
            TitleBlockComponent(
                event,
                style = MaterialTheme.babiTypography.body4,
                maxLines = 2
            )
            DividedRowGroup(
                items = listOf({
                    InfoBlockComponent(
                        regionInfoGettable = event,
                        style = MaterialTheme.babiTypography.body4
                    )
                }, {
                    InfoBlockComponent(
                        textInfoGettable = event,
                        style = MaterialTheme.babiTypography.body4
                    )
                }),
                dividerType = RowDividerType.LINE
            )
            // The rating and its count share the title4 style.
            RatingSmallBlockComponent(
                ratingGettable = event,
                ratingStyle = MaterialTheme.babiTypography.title4,
                countStyle = MaterialTheme.babiTypography.title4
            )
            // The original price is shown on its own line above the discounted price rather than
            // beside it.
            OriginalPriceBlockComponent(event)

            DiscountPriceBlockComponent(
                event,
                style = MaterialTheme.babiTypography.price4
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // This weighted Column holds the vertical badge stack and, below it, the optional
                // exhibition badge. The ad badge stays at the row's trailing edge.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    VerticalBadgeStackBlockComponent(
                        badgeListGettable = event
                    )
                    // The spacer and the badge are both inside let, so an event with no exhibition
                    // badge data adds no 6 dp gap under the badge stack.
                    event.GetExhibitionBadgeData()?.let {
                        Spacer(modifier = Modifier.height(6.dp))
                        ExhibitionBadge(exhibitionBadgeData = it)
                    }
                }
                AdBadgeBlockComponent(
                    event
                )
            }
        }
    }
}

@Composable
fun EventCarouselSmallItemComponent(event: EventModelGettable) {
    // The small card keeps only the thumbnail, the region and text info row, and the discounted
    // price. It has no title, rating, percent or badges, and its click works like the large
    // card's.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .wrapContentHeight()
            .padding(bottom = 4.dp)
            .clickable {
                event.GetModelDetailHandler()?.invoke()
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Image
        EventImageThumbnailMediumBlockComponent(eventImageThumbnailGettable = event)
        // Info
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            DividedRowGroup(
                items = listOf({
                    InfoBlockComponent(
                        regionInfoGettable = event,
                        style = MaterialTheme.babiTypography.body4
                    )
                }, {
                    InfoBlockComponent(
                        textInfoGettable = event,
                        style = MaterialTheme.babiTypography.body4
                    )
                }),
                dividerType = RowDividerType.LINE
            )

            DiscountPriceBlockComponent(
                event,
                style = MaterialTheme.babiTypography.price4
            )
        }
    }
}

/**
 * Draws one line of text as a pill whose colors come from string fields of the badge data. Sizes,
 * corner radius and font come from BadgeSize.SMALL.
 */
@Composable
private fun ExhibitionBadge(
    exhibitionBadgeData: ExhibitionBadgeGettable.ExhibitionBadgeData
) {
    // Both color strings go through android.graphics.Color.parseColor, so they must be in a form
    // it accepts, such as "#RRGGBB" or "#AARRGGBB". Any other string makes it throw
    // IllegalArgumentException during composition. Vertical padding is 2 less than horizontal: for
    // example, a SMALL padding of 6 gives 6 dp by 4 dp. Long text is cut with an ellipsis after
    // one line.
    Text(
        text = exhibitionBadgeData.text,
        modifier = Modifier
            .wrapContentHeight()
            .background(
                color = Color(
                    android.graphics.Color.parseColor(exhibitionBadgeData.badgeColor)
                ),
                shape = RoundedCornerShape(BadgeSize.SMALL.badgeRadius.dp)
            )
            .padding(
                horizontal = BadgeSize.SMALL.padding.dp,
                vertical = (BadgeSize.SMALL.padding - 2).dp
            ),
        color = Color(
            android.graphics.Color.parseColor(exhibitionBadgeData.textColor)
        ),
        fontWeight = BadgeSize.SMALL.fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle.Default.copy(fontSize = BadgeSize.SMALL.fontSize)
    )
}
