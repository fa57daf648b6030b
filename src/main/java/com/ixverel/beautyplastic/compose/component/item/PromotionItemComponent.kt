/*
 * Renders one promotion as a clickable list card: an optional thumbnail, badge and title blocks,
 * then two optional rows built from the promotion's hospital and rating data. Each row starts as a
 * list of composable lambdas that gets only the pieces that have data, and the list is then passed
 * to DividedRowGroup with RowDividerType.LINE. Both lists are rebuilt on every recomposition, so
 * they always match the current promotion. Tapping anywhere on the card runs the handler from
 * promotion.GetModelDetailHandler(), if there is one.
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.HorizontalBadgeStackBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.utils.StringUtil

/**
 * 이벤트 아이템 리스트
 */
@Composable
fun PromotionItemComponent(
    promotion: Promotion,
) {
    // The order of the modifiers matters. clickable comes after background and before padding, so
    // the whole card is tappable, including the 18 dp and 16 dp inset around the content. A null
    // handler makes the tap do nothing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .clickable { promotion.GetModelDetailHandler()?.invoke() }
            .padding(horizontal = 18.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Only the first image is used. An empty image list or an empty first URL skips both
            // the thumbnail and its spacer, so the badges move up to the top of the card.
            promotion.images.firstOrNull()?.let { imgUrl ->
                if (imgUrl.isNotEmpty()) {
                    // The same large shape clips the outer Box and draws the border, so the
                    // corners of the image and its border line up.
                    val imageShape = MaterialTheme.babiShape.large
                    Box(
                        modifier = Modifier.clip(imageShape)
                    ) {
                        // The aspect ratio sets height to width / 1.695, so a 339 dp wide card
                        // gives a 200 dp tall thumbnail. FillWidth scales the image to that width,
                        // and the black background shows wherever the image doesn't reach the full
                        // height.
                        ImageThumbnailBlockComponent(
                            url = imgUrl,
                            modifier = Modifier
                                .aspectRatio(1.695f)
                                .border(
                                    BORDER_IMAGE_THUMBNAIL,
                                    imageShape
                                )
                                .background(BabiColorPalette.black),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    // The Column already adds 4 dp between children. With this spacer, the gap
                    // between image and badge is 4 + 16 + 4 = 24 dp.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            SingleBadgeBlockComponent(promotion)
            TitleBlockComponent(promotion, maxLines = 1)
            HorizontalBadgeStackBlockComponent(promotion)

            // Only non-empty hospital name / region become rows
            val hospitalRowList = mutableListOf<@Composable () -> Unit>()
            // A null hospital, a null name or an empty name adds no entry. The name is cut to one
            // line with an ellipsis.
            promotion.hospital?.name?.takeIf { it.isNotEmpty() }?.let { title ->
                hospitalRowList.add {
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = false),
                        text = title,
                        style = MaterialTheme.babiTypography.title4,
                        color = MaterialTheme.babiColorScheme.labelCommon7,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The region is checked separately from the name, so the row can hold both entries,
            // one of them or none. With none, DividedRowGroup gets an empty list.
            promotion.hospital?.region?.takeIf { it.isNotEmpty() }?.let { address ->
                hospitalRowList.add {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth(),
                        text = address,
                        style = MaterialTheme.babiTypography.title4,
                        color = MaterialTheme.babiColorScheme.labelCommon7,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                }
            }
            // Entries are drawn in the order they were added, with the name first and the region
            // second.
            DividedRowGroup(
                items = hospitalRowList,
                dividerType = RowDividerType.LINE
            )

            // Rating and consultation count rows, shown only when positive
            val statRowList = mutableListOf<@Composable () -> Unit>()
            // The rating is shown only when the average is strictly above zero, so an average of 0
            // adds nothing.
            if (0f < promotion.GetRatingAvg()) {
                statRowList.add {
                    RatingSmallBlockComponent(promotion)
                }
            }
            // A null hospital, a null askCount or a count of zero or less leaves out the
            // consultation entry.
            promotion.hospital?.askCount?.takeIf { it > 0 }?.let { askCount ->
                statRowList.add {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TitleBlockComponent(
                            "상담",
                            color = MaterialTheme.babiColorScheme.labelCommon7,
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Medium
                        )

                        // The count is formatted by StringUtil with 9999 as its second argument.
                        // It is drawn bold in labelCommon9, 2 dp after the medium-weight label.
                        TitleBlockComponent(
                            StringUtil.toNumFormatCountWithPlusMark(askCount, 9999),
                            color = MaterialTheme.babiColorScheme.labelCommon9,
                            style = MaterialTheme.babiTypography.title4,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // When there is neither a positive rating nor a positive count, this call gets an
            // empty list.
            DividedRowGroup(
                items = statRowList,
                dividerType = RowDividerType.LINE
            )
        }
    }
}

