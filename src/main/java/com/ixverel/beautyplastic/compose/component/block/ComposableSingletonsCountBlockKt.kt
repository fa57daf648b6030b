/*
 * Keeps one composable lambda as a static field; invoking it draws a PreviewTitle labelled
 * CountSmallBlockComponent.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsCountBlockKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    PreviewTitle("CountSmallBlockComponent")
  }
}
