/*
 * Holds two fixed composable lambdas, one that draws nothing and one that draws the rolling banner
 * preview title.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ComposableSingletonsAnimationItem {
  val `lambda-1` = @Composable { -> }

  val `lambda-2` = @Composable { -> PreviewTitle(text = "RollingBannerItemComponent") }
}
