/*
 * Draws one large hospital card for a list, stacked top to bottom: a cropped thumbnail with an ad
 * badge over it, a title row with a small icon button, address and hours info, category badges, a
 * row of counts, and general badges. Tapping anywhere inside the padded column calls the handler
 * returned by GetModelDetailHandler. Optional rows are gathered as lists of composable lambdas and
 * passed to DividedRowGroup with line dividers, so only sections with data take up space. The
 * preview draws one card for each TestHospitalGettable.TestType.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.BadgeFlowBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable

@Composable
fun HospitalListLargeItemComponent(hospital: HospitalModelGettable) {
    // Subtracting 36dp matches the 18dp horizontal padding on each side of the column, so the
    // image spans the padded content width. On a 360dp screen the width is 324dp and the height is
    // 324 * 490 / 760 ≈ 208.9dp.
    val imageWidth: Dp = LocalConfiguration.current.screenWidthDp.dp - 36.dp
    // 760:490 aspect ratio
    val imageHeight: Dp = imageWidth * 490 / 760

    // Because clickable comes after padding, the touch area and its ripple cover only the content
    // inside the padding, not the outer 18dp and 16dp margins.
    Column(modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp, vertical = 16.dp)
            .clickable { hospital.GetModelDetailHandler().invoke() }
    ) {
        // _image
        Box(modifier = Modifier,
            contentAlignment = Alignment.TopEnd
        ) {
            // The image is clipped and then bordered with the same xxLarge shape so the border
            // follows the rounded corners, and Crop fills the fixed width and height without
            // letterboxing.
            ImageThumbnailBlockComponent(
                thumbnail = hospital.GetImageThumbnail(),
                modifier =
                Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .clip(MaterialTheme.babiShape.xxLarge)
                    .border(BORDER_IMAGE_THUMBNAIL, MaterialTheme.babiShape.xxLarge),
                contentScale = ContentScale.Crop
            )
            // The outer Box aligns its children TopEnd, so this padded box and its Fill-style ad
            // badge sit in the top-right corner of the image, inset by 12dp. TopStart only places
            // the badge inside this inner box.
            Box(modifier = Modifier.padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // with padding
                AdBadgeBlockComponent(hospital, AdBadgeStyle.Fill)
            }
        }
        // _title
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the row width left over after the icon button, so the
            // button stays at the right edge. The title is limited to one line.
            Box(modifier = Modifier.let {
                it.weight(weight = 1f)
            }) {
                TitleBlockComponent(hospital, typography = MaterialTheme.babiTypography.header4, maxLines = 1)
            }
            IconButtonSmallBlockComponent(hospital)
        }
        // info
        if (hospital.GetAddressInfo().isNotEmpty()) {
            // With address info present, the address and operation hour blocks sit side by side
            // with a grey300 line divider. Otherwise the else branch still draws the address block
            // alone, with the same 6dp vertical padding.
            val infoDoubleList = mutableListOf<(@Composable () -> Unit)>()
            // address
            infoDoubleList.add {
                InfoBlockComponent(address = hospital,
                    textColor = BabiColorPalette.grey900)
            }
            // operation hour
            infoDoubleList.add {
                InfoBlockComponent(operationHour = hospital,
                    textColor = BabiColorPalette.grey900)
            }
            DividedRowGroup(
                modifier = Modifier.padding(vertical = 6.dp),
                contentList = infoDoubleList,
                dividerType = RowDividerType.LINE,
                color = BabiColorPalette.grey300
            )
        }
        else {
            Box(modifier = Modifier.padding(vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                InfoBlockComponent(address = hospital,
                    textColor = BabiColorPalette.grey900)
            }
        }
        // _category_badge
        if (hospital.GetCategoryBadgeList().isNotEmpty()) {
            // The category badge flow is drawn only when the category list is non-empty, so no
            // empty row is left behind.
            BadgeFlowBlockComponent(categoryBadge = hospital)
        }
        // _hospital_info
            // count
        val hospitalInfoList = mutableListOf<(@Composable () -> Unit)>()
            // rating
        if (hospital.GetRatingCount() > 0) {
            // Each count is added only when it is above zero, and the order of these checks sets
            // the order on screen: rating, ask, event, doctor. For example, rating 0, ask 3, event
            // 0 and doctor 2 give a two-entry row of ask then doctor.
            hospitalInfoList.add { RatingSmallBlockComponent(hospital) }
        }
        // ask
        if (hospital.GetAskCount() > 0) {
            hospitalInfoList.add { CountSmallBlockComponent(askCount = hospital,
                textColor = BabiColorPalette.grey900
            ) }
        }
        // event
        if (hospital.GetEventCount() > 0) {
            hospitalInfoList.add { CountSmallBlockComponent(eventCount = hospital,
                textColor = BabiColorPalette.grey900
            ) }
        }
        // doctor
        if (hospital.GetDoctorCount() > 0) {
            hospitalInfoList.add { CountSmallBlockComponent(doctorCount = hospital,
                textColor = BabiColorPalette.grey900
            ) }
        }
        // divide-group
        if (hospitalInfoList.isNotEmpty()) {
            // When all four counts are zero the list is empty and the whole row, with its 8dp
            // padding, is skipped.
            DividedRowGroup(
                modifier = Modifier.padding(vertical = 8.dp),
                contentList = hospitalInfoList,
                dividerType = RowDividerType.LINE,
                color = BabiColorPalette.grey300
            )
        }
        // _badge
        if (hospital.GetBadgeList().isNotEmpty()) {
            // General badges close the card and are drawn only when their list is non-empty.
            BadgeFlowBlockComponent(badge = hospital)
        }
    }
}


@Composable
@Preview(showBackground = true)
fun HospitalListLargeItemComponentPreview() {
    // Starts the preview with a header line, then adds a name label followed by a card for each
    // test type, and passes all of it to PreviewColumn.
    val list = mutableListOf<(@Composable () -> Unit)>()
    list.add { Text("HospitalListLargeItemComponent") }
    TestHospitalGettable.TestType.values().forEach { type ->
        list.add { Text(type.name, modifier = Modifier.padding(4.dp)) }
        list.add { HospitalListLargeItemComponent(TestHospitalGettable(type)) }
    }
    PreviewColumn(list)
}
