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
import badge.AdBadgeParams
import app.badge.badgeDefaultFlow
import click.applyClickAction
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.BorderStroke
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.block.ratingSmallBlock
import com.ixverel.beautyplastic.compose.component.block.scrapBlock
import com.ixverel.beautyplastic.compose.component.block.smallDoctorCountBlock
import com.ixverel.beautyplastic.compose.component.block.smallEventCountBlock
import com.ixverel.beautyplastic.compose.component.block.smallPostCountBlock
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import theme.shapes
import theme.AppTheme

@Preview(showBackground = true)
@Composable
fun HospitalListLargeItemComponentPreview(){
    // The list starts with an empty entry. Each test type then adds a label followed by its item.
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
                val testGettable = TestHospitalGettable(type = type)
                // The second argument feeds the category flow above the counts, and the third
                // feeds the flow at the bottom.
                HospitalListLargeItemComponent(testGettable, testGettable.getBadges(), testGettable.getAdBadges())
            }
        }

    }
    previewColumnList(_list)
}
