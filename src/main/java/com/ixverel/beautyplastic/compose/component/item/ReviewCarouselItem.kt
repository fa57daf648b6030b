/*
 * Renders one review card for a horizontal carousel: a fixed 234dp-wide tappable box holding a
 * bordered row with an 80dp thumbnail on the left and rating plus description on the right, with a
 * thumbnail badge overlaid at the box's top-start corner. All displayed data comes from the single
 * ReviewCarouselGettable passed in, and tapping anywhere in the box runs the handler that review
 * returns. A preview shows the card with two differently configured ReviewCarousel values.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.model.content.review.ReviewCarouselGettable

@Composable
fun ReviewCarouselItemComponent(review: ReviewCarouselGettable) {
    // One shape is reused for the card, its border and the thumbnail clip, so all their corners
    // match.
    val itemShape = MaterialTheme.babiShape.medium
    // The clickable comes after width and padding, so the tap area covers the full 234dp box,
    // including the 4dp end gap.
    Box(
        modifier = Modifier
            .width(234.dp)
            .padding(end = 4.dp)
            .clickable { review.GetModelDetailHandler().invoke() },
        contentAlignment = Alignment.TopStart,
    ) {
        // The first padding sits outside the clip, border and background, which insets the card
        // 4dp from the start and 8dp from the top. The badge drawn later at the box's top-start
        // can therefore overhang the card's corner. The final 12dp padding is the space inside the
        // border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                .clip(itemShape)
                .border(1.dp, MaterialTheme.babiColorScheme.iconCommon3, itemShape)
                .background(MaterialTheme.babiColorScheme.containerCommon1)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {

            // Children of this box stack in order, so the label drawn after the image lies over
            // the thumbnail's top-left corner.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(itemShape),
                contentAlignment = Alignment.TopStart,
            ) {

                // Comparing with true means a null blur flag shows the real thumbnail, the same as
                // false.
                if (review.getIsImageBlur() == true) {
                    Image(
                        painter = painterResource(
                            com.ixverel.beautyplastic.R.drawable.img_blur_carousel
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .borderWithPadding(BORDER_IMAGE_THUMBNAIL, itemShape)
                            .clip(itemShape)
                            .background(BabiColorPalette.black, itemShape),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    // Uses the same border, clip and black background as the blurred image, so
                    // both branches look the same size and framed.
                    ImageThumbnailBlockComponent(
                        review.GetImageThumbnail(),
                        Modifier
                            .borderWithPadding(BORDER_IMAGE_THUMBNAIL, itemShape)
                            .clip(itemShape)
                            .background(BabiColorPalette.black, itemShape),
                        ContentScale.Fit
                    )
                }

                // The size is fixed, and wrapContentHeight comes after it, so the text is centered
                // vertically inside that square. Only the bottom-end corner is rounded because the
                // label fills the thumbnail's top-left corner.
                Text(
                    text = stringResource(id = com.ixverel.beautyplastic.R.string.after),
                    modifier = Modifier
                        .size(24.29.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 6.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .background(BabiColorPalette.black.copy(alpha = 0.5291f))
                        .wrapContentHeight(),
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.babiTypography.body4
                )
            }

            // Rating and description both take the whole review object, not single fields.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                RatingUnitComponent(
                    review,
                )
                DescriptionBlockComponent(
                    review,
                    MaterialTheme.babiColorScheme.labelCommon9,
                    MaterialTheme.babiTypography.title4,
                    FontWeight.Medium,
                    3,
                )
            }
        }

        // The badge type is read twice, once for its text and once for its style. A null text
        // becomes an empty string.
        ThumbnailBadgeUnitComponent(
            review.GetThumbnailBadgeType().badgeText.orEmpty(),
            review.GetThumbnailBadgeType().thumbnailBadgeStyle
        )

    }

}

@Preview(showBackground = true)
@Composable
fun ReviewCarouselItemComponentPreview() {
    // PreviewColumn takes composables as varargs, so the array of lambdas is spread into it.
    PreviewColumn(
        *arrayOf(
            {
                ReviewCarouselItemComponent(
                    review = ReviewCarousel(5, "리뷰 내용", 1, null, null, false, false, null),
                )
            },
            {
                // Differs from the first preview only in the sixth and seventh constructor
                // arguments, which go from false, false to true, true.
                ReviewCarouselItemComponent(
                    review = ReviewCarousel(5, "리뷰 내용", 1, null, null, true, true, null),
                )
            })
    )
}
