/*
 * Previews PriceComparisonSummaryItemComponent with two separate test sources. TestDataEvent
 * supplies the event fields and TestALLGettable supplies the address, so each side's test type can
 * be chosen on its own.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.TestALLGettable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AddressGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.RatingInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.smallAskCountBlock
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.event.EventModelGettable

/**
 * Both sources use the MAX test type, so this preview only shows the fully filled layout. Adding a
 * MIN call here would be needed to see how empty optional fields collapse.
 */
@PreviewScreenTypes
@Composable
fun PriceComparisonSummaryItemPreview() {
    // Preview uses MAX test data to check wrapping and the full set of optional rows.
    PriceComparisonSummaryItemComponent(
        gettable = TestDataEvent(TestDataEvent.TestType.MAX),
        addressGettable = TestALLGettable(TestALLGettable.TestType.MAX)
    )
}
