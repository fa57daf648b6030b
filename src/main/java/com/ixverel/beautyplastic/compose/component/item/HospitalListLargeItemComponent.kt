/*
 * Renders one hospital as a large list card in Compose. The card shows a full-width cropped
 * thumbnail with an ad badge over its top-end corner, then a title row with a scrap button and an
 * address line. Below those come category badges, a row of rating and count blocks, and a second
 * badge flow. Every section reads from the same HospitalModelGettable, and a section whose text is
 * empty or whose count is zero is left out instead of being drawn blank. The whole column carries
 * hospitalClickModifier, so it handles a tap anywhere on the card, and the preview renders one
 * labelled card per TestHospitalGettable test type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.talk.cell.BadgeParams
import app.badge.badgeDefaultFlow
import modifier.hospitalClickModifier
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.BORDER_IMAGE_THUMBNAIL
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DoctorCountGettable
import com.ixverel.beautyplastic.compose.component.block.EventCountGettable
import com.ixverel.beautyplastic.compose.component.block.ReviewCountGettable
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import theme.shapes
import theme.AppTheme

@Composable
fun HospitalListLargeItemComponent(
    hospital: HospitalModelGettable,
    categoryBadgeList: List<BadgeParams>,
    badgeList: List<BadgeParams>
){
    // The image width is the screen width less 36dp, which matches the 18dp horizontal padding on
    // each side of the column; for example, a 360dp screen gives 324dp.
    val imageWidth = LocalConfiguration.current.screenWidthDp.dp - 36.dp
    // The height keeps a 760:490 aspect ratio by multiplying Int by Dp before dividing by 760; for
    // example, 324dp gives 490 * 324 / 760 ≈ 208.9dp.
    val imageHeight = 490 * imageWidth / 760

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = 18.dp,
                vertical = 16.dp
            )
            .hospitalClickModifier(hospital),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because the badge box is declared after the thumbnail, it is drawn on top of it, and
        // TopEnd alignment pins it to the image's top-end corner.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            ImageThumbnailBlockComponent(
                url = hospital.GetImageThumbnail(),
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .clip(AppTheme.shapes.imageShape)
                    .border(
                        border = BORDER_IMAGE_THUMBNAIL,
                        shape = AppTheme.shapes.imageShape
                    ),
                contentScale = ContentScale.Crop
            )

            // The 12dp padding insets the ad badge from the image edges instead of letting it
            // touch the corner.
            Box(
                modifier = Modifier.padding(12.dp)
            ) {
                AdBadgeBlockComponent(
                    adBadgeGettable = hospital,
                    s = AdBadgeStyle.Fill
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f), the title takes only the width left after the scrap button is
            // measured, and maxLines = 1 keeps a long name from pushing the button out.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                TitleBlock(
                    gettable = hospital,
                    style = BdsTypography.headingSDefault,
                    maxLines = 1,
                )
            }

            // ▼ 스크랩 영역
            IconButtonSmallBlockComponent(modelScrapGettable = hospital)
        }

        // When a region name exists, the address and region are shown side by side with a line
        // divider. Otherwise the address is shown alone with the same 6dp vertical padding, so the
        // card's spacing does not change.
        if(hospital.getRegionName().isNotEmpty()){
            DividedRowGroup(
                modifier = Modifier.padding(vertical = 6.dp),
                items = listOf<@Composable () -> Unit>(
                    { addressInfoBlock(hospital, Color(0xFF373649)) },
                    { infoTextBlock(hospital.getRegionName(), Color(0xFF373649)) },
                ),
                dividerType = RowDividerType.LINE,
                dividerColor = AtomicColorPalette.Grey.c400
            )
        }
        else{
            Box(
                modifier = Modifier.padding(vertical = 6.dp),
            ){
                addressInfoBlock(hospital, Color(0xFF373649))
            }
        }

        // ▼ 배지 플로우 영역
        if (categoryBadgeList.isNotEmpty()) {
            badgeDefaultFlow(
                badges = categoryBadgeList
            )
        }

        // Only blocks with a positive value are collected, in the order rating, getValue2, review
        // count, getValue. Each anonymous object adapts one hospital getter to the interface
        // CountSmallBlockComponent takes; getValue2 is supplied as the event count and getValue as
        // the doctor count.
        val rowItems = buildList<@Composable () -> Unit> {
            if (hospital.GetRatingCount() > 0) {
                add { RatingSmallBlockComponent(hospital) }
            }
            if (hospital.getValue2() > 0) {
                add { CountSmallBlockComponent(object : EventCountGettable { override fun GetEventCount() = hospital.getValue2() }, Color(0xFF373649)) }
            }
            if (hospital.getReviewCount() > 0) {
                add { CountSmallBlockComponent(object : ReviewCountGettable { override fun GetReviewCount() = hospital.getReviewCount() }, Color(0xFF373649)) }
            }
            if (hospital.getValue() > 0) {
                add { CountSmallBlockComponent(object : DoctorCountGettable { override fun GetDoctorCount() = hospital.getValue() }, Color(0xFF373649)) }
            }
        }
        // If every count is zero the list is empty, and the whole divided row and its 8dp padding
        // are skipped.
        if (rowItems.isNotEmpty()) {
            DividedRowGroup(
                modifier = Modifier.padding(vertical = 8.dp),
                items = rowItems,
                dividerType = RowDividerType.LINE,
                dividerColor = AtomicColorPalette.Grey.c400
            )
        }

        // ▼ 배지 플로우 영역
        if (badgeList.isNotEmpty()) {
            badgeDefaultFlow(
                badges = badgeList
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun HospitalListLargeItemComponentPreview(){
    // The list starts with one empty entry, then adds a name label followed by a card for each
    // test type.
    val _list = mutableListOf<@Composable () -> Unit>().apply {
        add {}
        TestHospitalGettable.TestType.values().forEach { type ->
            add {
                Text(
                    text = type.name,
                    modifier = Modifier.padding(4.dp),
                )
            }
            add {
                val testGettable = TestHospitalGettable(testType = type)
                // getBadges feeds the category badge flow under the address, and getAdBadges feeds
                // the bottom badge flow.
                HospitalListLargeItemComponent(testGettable, testGettable.getBadges(), testGettable.getAdBadges())
            }
        }

    }
    // The assembled lambdas are handed to previewColumnList to be laid out together in one
    // preview.
    previewColumnList(_list)
}
