/*
 * Holds one shared composable lambda that draws a preview heading naming the filters tab item
 * component.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object FiltersTabItemSingletons {
    val lambda1: @Composable () -> Unit = {
        PreviewTitle("FiltersTabItemComponent")
    }

}
