/*
 * Holds two preview lambdas for event items: one shows only a title label for the extra-large
 * carousel item, and the other renders the real disclaimer component with test data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** Preview content for EventDisclaimerItem. */
object EventDisclaimerItemComposables {

  val carouselExtraLargeItem: @Composable () -> Unit = { renderCarouselExtraLargeItem() }

  @Composable
  private fun renderCarouselExtraLargeItem() {
    previewTitle("EventCarouselExtraLargeItemComponent")
  }

  val testDataItem: @Composable () -> Unit = { renderTestDataItem() }

  @Composable
  private fun renderTestDataItem() {
    // The event comes from a default-constructed TestDataEvent, so this preview shows whatever
    // values that class has by default.
    EventDisclaimerItemComponent(TestDataEvent())
  }
}
