/*
 * Exposes one composable lambda that draws only a `previewTitle` label naming the small count
 * block component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object CountBlockComposables {
    val countSmallBlock: @Composable () -> Unit = { renderCountSmallBlock() }

    @Composable
    private fun renderCountSmallBlock() {
        previewTitle("CountSmallBlockComponent")
    }
}
