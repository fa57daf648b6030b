/*
 * Previews the event ask memo cards with TestDataEventAskMemo models. A one-entry list built with
 * listOf is joined by + to the lambdas that map makes from the TestType constants, and the
 * combined list goes to PreviewColumn.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEventAskMemo
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.NicknameSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable

@Preview(showBackground = true)
@Composable
fun EventAskMemoItemPreview() {
    // The preview renders one card from TestData, then a medium and a large card for every
    // TestDataEventAskMemo.TestType.
    PreviewColumn(listOf<@Composable () -> Unit>(
            { EventAskMemoMediumItemComponent(TestDataEventAskMemo()) }
        ) + TestDataEventAskMemo.TestType.values().map { testType ->
            @Composable {
                // This inner lambda is marked @Composable because it calls composables. The two
                // cards share one entry, so the list holds one entry plus one for each TestType:
                // three constants give four entries.
                EventAskMemoMediumItemComponent(TestDataEventAskMemo(testType))
                // Each card gets its own TestDataEventAskMemo(testType), so the medium and large
                // cards never share one model instance.
                EventAskMemoLargeItemComponent(TestDataEventAskMemo(testType))
            }
        }  )
}
