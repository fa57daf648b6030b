/*
 * Holds one composable lambda that only draws the ContentTextItemComponent preview title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ContentItemLambdas {
    val lambda1: @Composable () -> Unit = {
        PreviewTitle(title = "ContentTextItemComponent")
    }
}
