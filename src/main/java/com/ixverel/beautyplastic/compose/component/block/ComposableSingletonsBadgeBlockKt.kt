/*
 * Keeps four composable lambdas as static fields, each drawing only a PreviewTitle that names one
 * badge block layout.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsBadgeBlockKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    PreviewTitle("SingleBadgeSmallBlockComponent")
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    PreviewTitle("HorizontalBadgeStackSmallBlockComponent")
  }

  @JvmField
  val lambda3: @Composable () -> Unit = {
    PreviewTitle("VerticalBadgeStackSmallBlockComponent")
  }

  @JvmField
  val lambda4: @Composable () -> Unit = {
    PreviewTitle("BadgeFlowBlockComponent")
  }
}
