/*
 * Previews RegionSectionHeaderItemComponent with the MAX section header test data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataSectionHeader

@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun PreviewRegionSectionHeaderItem() {
    RegionSectionHeaderItemComponent(TestDataSectionHeader(TestDataSectionHeader.TestType.MAX))
}
