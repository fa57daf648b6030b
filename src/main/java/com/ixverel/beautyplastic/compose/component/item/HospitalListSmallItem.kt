/*
 * Renders one compact hospital entry for a list: a 42dp rounded thumbnail on the left and, beside
 * it, a column of stacked sections built from the Hospital model and the two badge lists passed
 * in. The column's top row holds the title, an ad badge and an icon button. The sections after it
 * appear only when their data is present. Region, category badges, rating, counters and trailing
 * badges each check for emptiness or a positive count first. Each of these sections adds its own
 * top spacer only when it is drawn, so a missing section leaves no stray gap.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DoctorCountGettable
import com.ixverel.beautyplastic.compose.component.block.EventCountGettable
import com.ixverel.beautyplastic.compose.component.block.ReviewCountGettable
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.Hospital

import app.badge.badgeDefaultFlow
import app.talk.cell.BadgeParams
import util.itemModifier

@Composable
fun HospitalListSmallItemComponent(
    hospital: Hospital,
    categoryBadgeList: List<BadgeParams>,
    badgeList: List<BadgeParams>,
    showDivider: Boolean = true,
) {
    // Vertical padding is 16dp when showDivider is true and 0dp when it is false, and horizontal
    // padding stays 18dp either way. Modifier.itemModifier(hospital) comes first in the chain, so
    // the padding is applied after whatever it sets up.
    Row(
        modifier = Modifier.itemModifier(hospital).padding(horizontal = 18.dp, vertical = (if (showDivider) 16.dp else 0.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // container: item image thumbnail
        NetworkImageUnitComponent(
            imageUrl = hospital.GetImageThumbnail(),
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(8.dp)),
        )

        // Fixed 10dp gap between the thumbnail and the text column.
        Spacer(Modifier.size(10.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width left after the ad badge and icon
                // button, which keeps those two at the row's end even when the title is long.
                Box(
                    modifier = Modifier.weight(weight = 1f)
                ) {
                    TitleBlock(hospital)
                }
                AdBadgeBlockComponent(hospital, AdBadgeStyle.Fill)
                // The hospital itself is passed as the modelScrapGettable argument.
                IconButtonSmallBlockComponent(modelScrapGettable = hospital)
            }

            Spacer(Modifier.size(4.dp))

            // With a region name, region and address sit in one row split by a line divider.
            // Without one, only the address block is drawn and the empty region block is left out.
            if (hospital.getRegionName().isNotEmpty()) {
                DividedRowGroup(
                    items = listOf<@Composable () -> Unit>(
                        { infoTextBlock(hospital.getRegionName(), Color(0xFF373649)) },
                        { addressInfoBlock(hospital, Color(0xFF373649)) },
                    ),
                    dividerType = RowDividerType.LINE,
                    dividerColor = AtomicColorPalette.Grey.c400,
                )
            } else {
                // Uses the same text color as the divided-row branch, so the address looks the
                // same whether or not a region name exists.
                Box {
                    addressInfoBlock(hospital, Color(0xFF373649))
                }
            }

            // Category badges sit above the rating, while badgeList is drawn after the counters.
            // When a list is empty, neither its flow nor its spacer is emitted.
            if (categoryBadgeList.isNotEmpty()) {
                Spacer(Modifier.size(6.dp))

                badgeDefaultFlow(
                    badges = categoryBadgeList,
                )
            }

            // The rating row depends on reviewCount; a hospital with no reviews shows no rating.
            if (hospital.reviewCount > 0) {
                Spacer(Modifier.size(8.dp))

                // The count shown beside the rating is reviewCount, the same value that gates this
                // block and the review counter below.
                RatingSmallBlockComponent(rating = hospital.getRating(), count = hospital.reviewCount)
            }

            // only counters above zero are shown, separated by dividers
            buildList<@Composable () -> Unit> {
                // Each entry is a lambda that captures hospital, and an anonymous object adapts
                // the matching count to the interface CountSmallBlockComponent expects. The order
                // is fixed as review, event, doctor. For example, reviewCount 3, eventCount 0 and
                // doctorCount 2 yield two items, review then doctor.
                if (hospital.reviewCount > 0) {
                    add { CountSmallBlockComponent(object : ReviewCountGettable { override fun GetReviewCount() = hospital.reviewCount }, Color(0xFF373649)) }
                }
                if (hospital.eventCount > 0) {
                    add { CountSmallBlockComponent(object : EventCountGettable { override fun GetEventCount() = hospital.eventCount }, Color(0xFF373649)) }
                }
                if (hospital.doctorCount > 0)  {
                    add { CountSmallBlockComponent(object : DoctorCountGettable { override fun GetDoctorCount() = hospital.doctorCount }, Color(0xFF373649)) }
                }
            }.takeIf { it.isNotEmpty() }?.also { counterList ->
                Spacer(Modifier.size(8.dp))
                // When all three counts are zero, the list is empty and takeIf yields null, so
                // neither this group nor its 8dp spacer is drawn.
                DividedRowGroup(
                    items = counterList,
                    dividerType = RowDividerType.LINE,
                    dividerColor = AtomicColorPalette.Grey.c400,
                )
            }

            // The trailing badges form the last section of the column, placed below the counters.
            if (badgeList.isNotEmpty()) {
                Spacer(Modifier.size(8.dp))

                badgeDefaultFlow(
                    badges = badgeList,
                )
            }
        }
    }
}
