/*
 * Renders one fixed-width sale card for an event carousel, with the whole card clickable to run
 * the event's detail handler. The card stacks a framed thumbnail, a hospital and region line, a
 * title of up to two lines, the sale price, a discount row and optional badges. The public
 * composable builds that column and hands the thumbnail and the hospital line to two private
 * helpers, all reading from the same EventModelGettable. The card and its image share
 * thumbnailSize, so the text below is bounded by the image width.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.VerticalBadgeStackBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

import androidx.compose.foundation.clickable

import resources.Drawables

@Composable
fun EventCarouselBabiSaleItemComponent(event: EventModelGettable) {
    // The modifier is built first and handed into the Column through let, so the fixed width and
    // the click target cover the whole card, text included, not just the image.
    Modifier
        .width(thumbnailSize)
        .clickable { event.GetModelDetailHandler().invoke() }
        .let { modifier ->
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(
                8.dp,
            )
        ) {
            // thumbnail
            Thumbnail(event)


            // desc
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 2.dp, vertical = 0.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Empty hospital or region strings are handled inside HospitalInfo, which drops
                // each empty part and its divider.
                HospitalInfo(
                    hospital = event.getHospitalNameText(),
                    city = event.getRegionName(),
                )

                // Title
                Text(
                    text = event.GetTitle(),
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // Price
                Column {
                    // The sale price is always shown, even when it equals the original price.
                    DiscountPriceBlockComponent(
                        amount = event.getSalePrice(),
                        style = BdsTypography.titleSDefault,
                    )

                    // Discount, Origin-Price
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DiscountPercentBlockComponent(
                            event,
                            style = BdsTypography.captionSStrong,
                        )
                        // The original price is skipped when it equals the sale price, for example
                        // 50000 and 50000, while the discount percent beside it is still rendered
                        // either way.
                        if (event.getOriginalPrice() != event.getSalePrice()) {
                            OriginalPriceBlockComponent(
                                event,
                                style = BdsTypography.captionXxsDefault,
                            )
                        }
                    }
                }

                // isNullOrEmpty covers both a null list and an empty one, so the padded badge box
                // is not laid out at all when there are no badges.
                if (!event.GetBadgeList().isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(
                                top = 4.dp
                            )
                    ) {
                        // By this point the list is known to be non-null, so orEmpty only turns
                        // the value into a non-null type for the block.
                        VerticalBadgeStackBlockComponent(event.GetBadgeList().orEmpty())
                    }
                }
            }

        }
    }
}

@Composable
private fun HospitalInfo(hospital: String, city: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each text is emitted only when non-empty, so a missing hospital or region takes no space
        // in the row.
        if (hospital.isNotEmpty()) {
            Text(
                text = hospital,
                style = BdsTypography.captionXxsDefault,
                color = SemanticColorToken.Content.Neutral.subtle,
                maxLines = 1,
            )
        }
        // The 1dp divider needs both sides present, for example an empty hospital with a region
        // "X" gives just "X" and no leading bar.
        if (hospital.isNotEmpty() && city.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(
                        vertical = 4.dp,
                    )
                    .width(1.dp)
                    .height(8.dp)
                    .background(
                        SemanticColorToken.Divider.alter
                    )
            )
        }
        if (city.isNotEmpty()) {
            // A weighted child is measured after the hospital text, so the region gets only the
            // width that is left and ellipsizes within it, and fill = false keeps it from
            // stretching past its own text.
            Text(
                text = city,
                modifier = Modifier.weight(1f, fill = false),
                style = BdsTypography.captionXxsDefault,
                color = SemanticColorToken.Content.Neutral.subtle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun Thumbnail(gettable: EventModelGettable) {
    // shape
    val thumbnailShape = RoundedCornerShape(12.dp)

    // Thumbnail
    val thumbnailFrameData = gettable.GetThumbnailFrameData()

    // Clip and border use the same rounded shape, so the image corners are cut to 12dp and the 1dp
    // outline follows those corners.
    Box(
        modifier = Modifier
            .width(thumbnailSize)
            .clip(thumbnailShape)
            .border(width = 1.dp, color = SemanticColorToken.Outline.Overlay.default, shape = thumbnailShape)
    ) {
        // The Column stacks the image over the optional frame strip, while the outer Box lets the
        // badge icon overlay the top end of both.
        Column {
            // 이미지
            ImageThumbnailBlockComponent(
                url = gettable.GetEventImageThumbnail(),
                modifier = Modifier.size(thumbnailSize),
            )

            // frame data
            if (thumbnailFrameData.text.isNotEmpty()) {
                // The 22dp strip appears only when the frame text is non-empty, and its background
                // and text colors both come from the frame data.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(22.dp)
                        .background(thumbnailFrameData.color),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = thumbnailFrameData.text,
                        style = BdsTypography.captionXxsStrong,
                        color = thumbnailFrameData.textColor,
                        maxLines = 1,
                    )
                }
            }
        }

        // badge icon in the top end corner
        if (gettable.GetThumbnailBadgeType() != ThumbnailBadgeGettable.BadgeType.NONE) {
            // Any badge type other than NONE shows the same drawable, so the type only decides
            // whether the icon appears.
            Image(
                painter = painterResource(Drawables.thumbnailBadge),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        end = 5.dp,
                        top = 3.dp
                    )
                    .size(20.dp),
            )
        }
    }
}

/**
 * Shared by the card width, the thumbnail box and the square image size, so changing it resizes
 * all three together.
 */
private val thumbnailSize = 104.dp
