/*
 * Renders CategoryAdCarouselLargeItemComponent in the IDE preview pane, passing it the value
 * TestDataAd() returns as its sample ad.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataAd

@Preview
@Composable
private fun CategoryAdItemPreview2() {
    CategoryAdCarouselLargeItemComponent(TestDataAd())
}
