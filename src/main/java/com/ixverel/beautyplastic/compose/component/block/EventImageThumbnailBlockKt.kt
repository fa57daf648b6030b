/*
 * Draws event image thumbnails at three sizes in Jetpack Compose, each as a pair of functions: a
 * component that reads an EventImageThumbnailGettable, and a content function that draws from
 * plain parameters. The components turn the badge type into text and style with
 * toThumbnailBadgeData. For the medium and small sizes they also pick a height based on
 * isScreenWidthSmall. The large and medium sizes stack an optional badge over a clipped, bordered
 * image inside an outer Box, and the medium size can add a label strip under the image.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeStyle
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeColor
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import com.ixverel.beautyplastic.compose.theme.babiShape

import theme.BabiTheme

import ui.util.isScreenWidthSmall

@Composable
fun EventImageThumbnailLargeBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // Badge text and style come from the same badge-type mapping; if that mapping yields empty
    // text, the content function draws no badge.
    EventImageThumbnailLargeBlockContent(
        thumbnailUrl = eventImageThumbnailGettable.GetThumbnailUrl(),
        badgeText = eventImageThumbnailGettable.GetThumbnailBadgeType().toThumbnailBadgeData()
            .badgeText,
        badgeStyle = eventImageThumbnailGettable.GetThumbnailBadgeType().toThumbnailBadgeData()
            .badgeStyle,
    )
}

@Composable
fun EventImageThumbnailLargeBlockContent(
    thumbnailUrl: String,
    badgeText: String = "",
    badgeStyle: ThumbnailBadgeStyle
) {
    // The large size is fixed at 104dp and ignores the gettable's height getters, unlike the
    // medium and small sizes.
    val thumbnailSize = 104.dp
    val shape = BabiTheme.babiShape.image
    // Box draws its children in order, so the badge, added after the image box, paints on top of
    // the image.
    Box {
        // Offset leaves room for the badge drawn over the top-left corner
        Box(
            modifier = Modifier
                .padding(start = 4.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                .size(thumbnailSize)
                .clip(shape)
        ) {
            // The border uses the same shape as the surrounding clip, so the stroke follows the
            // rounded corners.
            ImageThumbnailBlockComponent(
                imageUrl = thumbnailUrl,
                modifier = Modifier.border(imageThumbnailBorderStroke, shape)
            )
        }
        // With the default empty badgeText nothing is drawn, and badgeStyle goes unused.
        if (badgeText.isNotEmpty()) {
            ThumbnailBadgeUnitComponent(badgeText, badgeStyle)
        }
    }
}

@Composable
fun EventImageThumbnailMediumBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // The height comes from GetSmallThumbnailHeight when isScreenWidthSmall is true, otherwise
    // from GetThumbnailHeight. An empty label from the frame data selects the plain image branch
    // below.
    EventImageThumbnailMediumBlockContent(
        thumbnailUrl = eventImageThumbnailGettable.GetThumbnailUrl(),
        thumbnailHeight = if (isScreenWidthSmall()) eventImageThumbnailGettable.GetSmallThumbnailHeight()
        else eventImageThumbnailGettable.GetThumbnailHeight(),
        badgeText = eventImageThumbnailGettable.GetThumbnailBadgeType().toThumbnailBadgeData()
            .badgeText,
        badgeStyle = eventImageThumbnailGettable.GetThumbnailBadgeType().toThumbnailBadgeData()
            .badgeStyle,
        label = eventImageThumbnailGettable.GetThumbnailFrameData().label,
        labelTextColor = eventImageThumbnailGettable.GetThumbnailFrameData().labelTextColor,
        labelBackground = eventImageThumbnailGettable.GetThumbnailFrameData().labelBackgroundColor,
    )
}

@Composable
fun EventImageThumbnailMediumBlockContent(
    thumbnailUrl: String,
    thumbnailHeight: Dp = 90.dp,
    badgeText: String = "",
    badgeStyle: ThumbnailBadgeStyle = ThumbnailBadgeColor.PURPLE,
    label: String = "",
    labelTextColor: Color = SemanticColorToken.Content.Neutral.inverse,
    labelBackground: Color = SemanticColorToken.Container.Neutral.alter
) {
    val shape = BabiTheme.babiShape.image
    // Only push the thumbnail down when a badge is shown above it
    val badgeTopPadding = (if (badgeText.isNotEmpty()) 8 else 0).dp
    Box {
        // The width is pinned to thumbnailHeight, so the image and any label strip share one
        // width. The outer clip and border then wrap both as one framed shape.
        Box(
            modifier = Modifier
                .padding(start = 4.dp, top = badgeTopPadding, end = 0.dp, bottom = 0.dp)
                .width(thumbnailHeight)
                .wrapContentWidth()
                .clip(shape)
                .border(imageThumbnailBorderStroke, shape)
        ) {
            // Without a label the frame holds just a square image with sides of thumbnailHeight.
            if (label.isEmpty()) {
                ImageThumbnailBlockComponent(
                    imageUrl = thumbnailUrl,
                    modifier = Modifier.size(thumbnailHeight)
                )
            } else {
                // The background colours the whole column, and it shows through as the label
                // strip's fill.
                Column(
                    modifier = Modifier.background(labelBackground),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the top corners are rounded here, so the image meets the label strip
                    // with a straight edge. The outer clip still rounds the frame's bottom.
                    ImageThumbnailBlockComponent(
                        imageUrl = thumbnailUrl,
                        modifier = Modifier
                            .size(thumbnailHeight)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp
                                )
                            )
                    )
                    // The strip is a fixed 22dp tall. With the default 90dp height the framed
                    // block is 90dp wide and about 112dp tall.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(22.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = label,
                            color = labelTextColor,
                            textAlign = TextAlign.Center,
                            style = BdsTypography.captionXxsStrong
                        )
                    }
                }
            }
        }
        // Same rule as the large size: the badge is drawn only for non-empty text, layered above
        // the framed image.
        if (badgeText.isNotEmpty()) {
            ThumbnailBadgeUnitComponent(badgeText, badgeStyle)
        }
    }
}

@Composable
fun EventImageThumbnailSmallBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // The small size passes no badge or label data, only the URL and a height chosen the same way
    // as for the medium size.
    EventImageThumbnailSmallBlockContent(
        thumbnailUrl = eventImageThumbnailGettable.GetThumbnailUrl(),
        thumbnailHeight = if (isScreenWidthSmall()) eventImageThumbnailGettable.GetSmallThumbnailHeight()
        else eventImageThumbnailGettable.GetThumbnailHeight(),
    )
}

@Composable
fun EventImageThumbnailSmallBlockContent(
    thumbnailUrl: String,
    thumbnailHeight: Dp = 64.dp
) {
    val shape = BabiTheme.babiShape.image
    Box {
        // There is no padding offset because no badge is drawn over this size.
        Box(
            modifier = Modifier
                .size(thumbnailHeight)
                .clip(shape)
        ) {
            ImageThumbnailBlockComponent(
                imageUrl = thumbnailUrl,
                modifier = Modifier
                    .size(thumbnailHeight)
                    .border(imageThumbnailBorderStroke, shape)
            )
        }
    }
}

@Preview
@Composable
fun EventImageThumbnailBlockPreview() {
    // The preview renders four preset blocks in one column through previewColumnArray.
    previewColumnArray(
        arrayOf(
            EventImageThumbnailSingletons.mediumBlock,
            EventImageThumbnailSingletons.testTypeBlock,
            EventImageThumbnailSingletons.smallBlock,
            EventImageThumbnailSingletons.thumbnailBlock,
        )
    )
}
