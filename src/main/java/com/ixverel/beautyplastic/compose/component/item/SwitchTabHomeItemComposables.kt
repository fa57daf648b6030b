/*
 * Exposes two composable lambdas, one for each tab-selection state of the switch tab. Each one
 * renders only a preview title label naming its state, not the tab itself.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** Preview titles for the SwitchTabHomeItem tab states. */
object SwitchTabHomeItemComposables {

  val firstSwitchTabItem: @Composable () -> Unit = { renderFirstSwitchTab() }

  @Composable
  private fun renderFirstSwitchTab() {
    previewTitle("Switch.Tab — 첫 탭 선택")
  }

  val secondSwitchTabItem: @Composable () -> Unit = { renderSecondSwitchTab() }

  @Composable
  private fun renderSecondSwitchTab() {
    previewTitle("Switch.Tab — 두번째 탭 선택")
  }
}
