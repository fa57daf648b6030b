/*
 * Keeps one shared composable lambda that only draws the nickname block's preview title.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object NicknameBlockSingletons {
  val nicknameBlockLambda = @Composable {
    previewTitle("NicknameSmallBlockComponent")
  }
}
