/*
 * Draws an event's image thumbnail at three sizes. The small size is a clipped, bordered image.
 * The medium size can wrap the image in a coloured frame with a caption and lay a badge over it.
 * The large size is a fixed 104dp image with an optional badge. Each size has two overloads: one
 * takes explicit values, and the other reads the URL, size, badge and frame data from an
 * EventImageThumbnailGettable and forwards them. In every size the outer Box is top-start aligned
 * and draws its children in order, so a badge composed after the image sits on top of it.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.pritalix.com.core.ui.component.isScreenWidthSmall
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography

@Composable
fun EventImageThumbnailSmallBlockComponent(
    thumbnailUrl: String,
    size: Dp = 64.dp,
) {
    // The same shape is used for clip and border, so the drawn outline follows the cut corners.
    val shape = MaterialTheme.babiShape.medium
    Box(contentAlignment = Alignment.TopStart) {
        // Clipping this container trims the image's corners to the shape, not only its border.
        Box(
            modifier = Modifier
                .size(size)
                .clip(shape)
        ) {
            ImageThumbnailBlockComponent(
                url = thumbnailUrl,
                modifier = Modifier
                    .size(size)
                    .border(BORDER_IMAGE_THUMBNAIL, shape)
            )
        }
    }
}

/**
 * An empty or null badgeText or frameText turns that feature off. A null badgeStyle is replaced by
 * PURPLE when the badge is drawn.
 */
@Composable
fun EventImageThumbnailMediumBlockComponent(
    thumbnailUrl: String,
    size: Dp = 90.dp,
    badgeText: String? = "",
    badgeStyle: ThumbnailBadgeStyle? = ThumbnailBadgeStyle.PURPLE,
    frameText: String? = "",
    frameTextColor: Color = MaterialTheme.babiColorScheme.labelCommon1,
    frameColor: Color = MaterialTheme.babiColorScheme.containerCommon7
) {
    val shape = MaterialTheme.babiShape.medium
    Box(contentAlignment = Alignment.TopStart) {
        // The image is inset 4dp from the start and 8dp from the top, leaving the outer Box's
        // top-start corner free for the badge. Width is fixed and height wraps, so a frame caption
        // makes the block taller than wide. For example, with size 90dp the block is 90dp wide,
        // and its height is the 90dp image plus the caption and its 5dp of vertical padding.
        Box(
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .width(size)
                .wrapContentHeight()
                .clip(shape),
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty frameText shows the bare bordered image. Any other text switches to
            // the framed column with a caption.
            if (frameText.isNullOrEmpty()) {
                ImageThumbnailBlockComponent(
                    url = thumbnailUrl,
                    modifier = Modifier
                        .size(size)
                        .border(
                            BORDER_IMAGE_THUMBNAIL,
                            shape
                        )
                )
            } else {
                // The frame colour fills behind both the image and the caption, and the enclosing
                // clip rounds this background too.
                Column(
                    modifier = Modifier
                        .background(
                            color = frameColor
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The border uses frameColor, so it blends into the frame. The extra clip
                    // keeps the image inside the bordered shape.
                    ImageThumbnailBlockComponent(
                        url = thumbnailUrl,
                        modifier = Modifier
                            .size(size)
                            .borderWithPadding(1.5.dp, frameColor, shape)
                            .clip(shape)
                    )
                    // fillMaxWidth spans the column, which is as wide as the image, so centred
                    // text lines up under the image.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 1.dp, bottom = 4.dp),
                        text = frameText,
                        style = MaterialTheme.babiTypography.caption2,
                        color = frameTextColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        if (badgeText.isNullOrEmpty().not()) {
            // The badge is composed after the image, so it draws over the image's inset top-start
            // corner.
            ThumbnailBadgeUnitComponent(badgeText, badgeStyle ?: ThumbnailBadgeStyle.PURPLE)
        }
    }
}

/**
 * The size is fixed at 104dp, and badgeStyle cannot be null here, unlike in the medium variant.
 */
@Composable
fun EventImageThumbnailLargeBlockComponent(
    thumbnailUrl: String,
    badgeText: String? = "",
    badgeStyle: ThumbnailBadgeStyle,
) {
    val size = 104.dp
    val shape = MaterialTheme.babiShape.medium
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .size(size)
                .clip(shape)
        ) {
            // No size is set on the image here. It is bounded and clipped by the enclosing 104dp
            // Box.
            ImageThumbnailBlockComponent(
                url = thumbnailUrl,
                modifier = Modifier
                    .border(BORDER_IMAGE_THUMBNAIL, shape)
            )
        }
        if (badgeText.isNullOrEmpty().not()) {
            ThumbnailBadgeUnitComponent(badgeText, badgeStyle)
        }
    }
}

@Composable
fun EventImageThumbnailSmallBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // The gettable's small size is used when isScreenWidthSmall() is true, and its large size
    // otherwise.
    EventImageThumbnailSmallBlockComponent(
        thumbnailUrl = eventImageThumbnailGettable.GetEventImageThumbnail(),
        size = if (isScreenWidthSmall()) eventImageThumbnailGettable.GetEventImageSmallSize() else eventImageThumbnailGettable.GetEventImageLargeSize()
    )
}

@Composable
fun EventImageThumbnailMediumBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // Badge and frame data are fetched again for each field on every composition. Badge text and
    // style both come from the same GetThumbnailBadgeType() call chain.
    EventImageThumbnailMediumBlockComponent(
        thumbnailUrl = eventImageThumbnailGettable.GetEventImageThumbnail(),
        size = if (isScreenWidthSmall()) eventImageThumbnailGettable.GetEventImageSmallSize() else eventImageThumbnailGettable.GetEventImageLargeSize(),
        badgeText = eventImageThumbnailGettable.GetThumbnailBadgeType().getThumbnailBadgeData().badgeText,
        badgeStyle = eventImageThumbnailGettable.GetThumbnailBadgeType().getThumbnailBadgeData().badgeStyle,
        frameText = eventImageThumbnailGettable.GetThumbnailFrameData().text,
        frameTextColor = eventImageThumbnailGettable.GetThumbnailFrameData().textColor,
        frameColor = eventImageThumbnailGettable.GetThumbnailFrameData().color
    )
}

@Composable
fun EventImageThumbnailLargeBlockComponent(eventImageThumbnailGettable: EventImageThumbnailGettable) {
    // No screen-width check is made here, because the large block does not take a size.
    EventImageThumbnailLargeBlockComponent(
        thumbnailUrl = eventImageThumbnailGettable.GetEventImageThumbnail(),
        badgeText = eventImageThumbnailGettable.GetThumbnailBadgeType().getThumbnailBadgeData().badgeText,
        badgeStyle = eventImageThumbnailGettable.GetThumbnailBadgeType().getThumbnailBadgeData().badgeStyle
    )
}

@Preview(showBackground = true)
@Composable
fun EventImageThumbnailBlockPreview() {
    // The composable lambdas are spread into PreviewColumn's vararg to show four cases. These are
    // the small default, a framed medium with a badge, an unframed medium with a badge, and a
    // large block with no badge.
    PreviewColumn(
        *arrayOf(
            { EventImageThumbnailSmallBlockComponent(thumbnailUrl = "") },
            {
                // The 0.6 alpha on the frame colour shows how a translucent frame looks behind the
                // image.
                EventImageThumbnailMediumBlockComponent(
                    thumbnailUrl = "",
                    badgeText = "프로 8%",
                    badgeStyle = ThumbnailBadgeStyle.PURPLE,
                    frameColor = MaterialTheme.babiColorScheme.containerCommon7.copy(alpha = 0.6f),
                    frameText = "오늘의 초특가",
                    frameTextColor = MaterialTheme.babiColorScheme.labelCommon1
                )
            },
            {
                // Passing an empty frameText takes the unframed branch, so only the image and the
                // PINK badge appear.
                EventImageThumbnailMediumBlockComponent(
                    thumbnailUrl = "",
                    badgeText = "-50%",
                    badgeStyle = ThumbnailBadgeStyle.PINK,
                    frameText = ""
                )
            },
            {
                // badgeText is left at its empty default, so the large preview shows no badge.
                EventImageThumbnailLargeBlockComponent(
                    thumbnailUrl = "",
                    badgeStyle = ThumbnailBadgeStyle.PURPLE
                )
            }
        )
    )
}
