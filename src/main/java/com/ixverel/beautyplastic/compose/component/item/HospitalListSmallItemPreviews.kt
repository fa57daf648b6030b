/*
 * Previews HospitalListSmallItemComponent for every TestHospitalGettable.TestType value by
 * collecting composable lambdas in buildList and handing them to previewColumnList. Unlike the
 * event-detail preview, it starts with a plain text heading rather than a sample item. It feeds
 * the component three values taken from one test object: the hospital from toHospital, category
 * badges from getBadges and ad badges from getAdBadges.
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
import com.ixverel.beautyplastic.compose.component.block.regionInfoBlock
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import app.badge.badgeDefaultFlow
import app.talk.cell.BadgeParams
import util.itemModifier

@Preview @Composable
fun HospitalListSmallItemPreview() {
    // buildList is given the composable function type explicitly, so add accepts the lambda blocks
    // below as composable content.
    val previewList = buildList<@Composable () -> Unit> {
        add {
            Text(text = "HospitalListSmallItem")
        }

        // Each test type adds two entries, a name label and then the item, so previewList holds
        // one heading plus twice the type count.
        TestHospitalGettable.TestType.values().forEach { testType ->
            add {
                Text(
                    text = "${testType.name}",
                    modifier = Modifier.padding(4.dp),
                )
            }
            add {
                // The test object is created inside the lambda without remember, so it is rebuilt
                // whenever this entry composes, and all three arguments below come from that one
                // instance.
                val testObject = TestHospitalGettable(testType = testType)

                // showDivider is left at its default of true, so every preview uses the 16dp
                // vertical padding.
                HospitalListSmallItemComponent(
                    hospital = testObject.toHospital(),
                    categoryBadgeList = testObject.getBadges(),
                    badgeList = testObject.getAdBadges(),
                )
            }
        }
    }

    previewColumnList(previewList)
}
