/*
 * Keeps one composable lambda as a static field that draws a PreviewTitle naming the columned
 * button row block.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsButtonBlockKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    PreviewTitle("ColumnedButtonRowBlockComponent")
  }
}
