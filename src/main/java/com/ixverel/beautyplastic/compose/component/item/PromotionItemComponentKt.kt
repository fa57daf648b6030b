/*
 * Renders one promotion as a full-width tappable card. From top to bottom it shows an optional
 * thumbnail taken from the first image, then the badges and the title, then two divided rows. The
 * first row holds hospital info and the second holds hospital stats. Each row is built as a list
 * of composable lambdas, and an entry is added only when its data is present, so missing fields
 * simply drop out of the row. Tapping the card runs the promotion's detailAction when one is set.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.HorizontalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.getBorderStroke
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.utils.FormatUtils
import theme.extendedShapes

@Composable
fun PromotionItemComponent(
    promotion: Promotion,
) {
    // The modifier order matters here. Background and clickable come before padding, so the 18dp
    // and 16dp insets are painted and respond to taps along with the content.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .clickable {
                    // This delegates to invokeOnClick. When detailAction is null, the tap does
                    // nothing.
                    invokeOnClick(promotion)
                }.padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4f.dp)) {
            val firstImage = promotion.images.firstOrNull()
            // isNullOrEmpty covers two cases: an empty images list, where firstOrNull gives null,
            // and an empty first path. In either case the thumbnail and its spacer are skipped.
            if (firstImage.isNullOrEmpty().not()) {
                val thumbnailShape = MaterialTheme.extendedShapes.thumbnail
                // The outer Box does the clipping, so the image and its border corners follow the
                // theme's thumbnail shape.
                Box(modifier = Modifier.clip(thumbnailShape)) {
                    // This is the width-to-height ratio. For example, a 339dp wide card gives a
                    // 200dp tall thumbnail.
                    val itemImageRatio = 1.695f
                    val thumbnailImageModifier =
                        Modifier
                            .aspectRatio(itemImageRatio)
                            .border(getBorderStroke(), thumbnailShape)
                            .background(Color.Black)
                    // FillHeight scales the image to the box height. Any extra width is cut off by
                    // the clip, and a narrower image leaves the black background showing at the
                    // sides.
                    ImageThumbnailBlockComponent(
                        mediaPath = firstImage,
                        modifier = thumbnailImageModifier,
                        contentScale = ContentScale.FillHeight,
                    )
                }
                // With the column's 4dp spacing on both sides, the gap between the thumbnail and
                // the badge comes to 4 + 16 + 4 = 24dp.
                Spacer(modifier = Modifier.height(16.dp))
            }
            SingleBadgeBlockComponent(model = promotion)
            TitleBlock(model = promotion, maxLines = 1)
            HorizontalBadgeStackBlockComponent(model = promotion)
            // 해당 모델 전용 로직
            val hospital = promotion.hospital
            // takeIf turns an empty string into null, so a blank name or region is left out just
            // as a missing hospital is.
            val hospitalName = hospital?.name?.takeIf { it.isNotEmpty() }
            val region = hospital?.region?.takeIf { it.isNotEmpty() }

            // The order of the add calls sets the left-to-right order: name first, then region.
            val hospitalInfoItems = ArrayList<@Composable () -> Unit>()
            if (hospitalName != null) {
                hospitalInfoItems.add {
                    // 병원명은 남는 너비 안에서만 차지하고 넘치면 말줄임 처리
                    HospitalNameText(name = hospitalName, modifier = Modifier.weight(1f, fill = false))
                }
            }
            if (region != null) {
                hospitalInfoItems.add {
                    // The region has no ellipsis and wraps its content, so it keeps its full width
                    // while the weighted name shrinks.
                    RegionText(region = region)
                }
            }
            DividedRowGroup(items = hospitalInfoItems, divider = RowDividerType.LINE)

            val hospitalStatItems = ArrayList<@Composable () -> Unit>()
            // The rating item appears only for a strictly positive rating, so a rating of 0.0
            // hides it.
            if (promotion.hospitalRating > 0.0f) {
                hospitalStatItems.add {
                    RatingRow(promotion = promotion)
                }
            }
            // A count of zero or less becomes null, which hides the consultation label entirely.
            val consultationRaw = hospital?.askCountRaw?.takeIf { it > 0 }
            if (consultationRaw != null) {
                hospitalStatItems.add {
                    ConsultationLabels(consultationRaw = consultationRaw)
                }
            }
            DividedRowGroup(items = hospitalStatItems, divider = RowDividerType.LINE)
        }
    }
}

/**
 * The safe call makes this a no-op when the promotion has no detail action.
 */
private fun invokeOnClick(model: Promotion) {
    model.detailAction?.invoke()
}

@Composable
private fun ConsultationLabels(consultationRaw: Int) {
    // The label and the count sit 2dp apart and are centered vertically against each other.
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleText(
            text = "상담",
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionMDefault,
        )
        TitleText(
            text = FormatUtils.formatCappedThousands(consultationRaw, 9999),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.captionMStrong,
        )
    }
}

@Composable
private fun HospitalNameText(
    name: String,
    modifier: Modifier = Modifier,
) {
    // The text is kept to one line and ends in an ellipsis, so it never pushes the region out of
    // the row.
    Text(
        text = name,
        modifier = modifier,
        color = SemanticColorToken.Content.Neutral.subtle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = BdsTypography.captionMDefault,
    )
}

@Composable
private fun RegionText(region: String) {
    Text(
        text = region,
        modifier = Modifier.wrapContentWidth(),
        color = SemanticColorToken.Content.Neutral.subtle,
        maxLines = 1,
        style = BdsTypography.captionMDefault,
    )
}

@Composable
private fun RatingRow(promotion: Promotion) {
    // The rating check is done by the caller, so this only runs for a positive hospitalRating.
    RatingInfoBlock(model = promotion)
}

@Preview(showBackground = true)
@Composable
private fun PromotionItemPreview() {
    // The preview stacks two title previews in one column.
    previewColumnArray(
        { TitleBlockPreview() },
        { TitleBlockPreview() },
    )
}
