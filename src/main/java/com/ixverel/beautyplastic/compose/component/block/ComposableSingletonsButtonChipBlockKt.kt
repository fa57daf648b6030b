/*
 * Keeps one composable lambda as a static field; invoking it draws a PreviewTitle with the text
 * ButtonChipUnitComponent.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsButtonChipBlockKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    PreviewTitle("ButtonChipUnitComponent")
  }
}
