/*
 * Holds a shared composable lambda that draws the preview title for the content text item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object ContentItemSingletons {

    val contentTextItemLambda: @Composable () -> Unit = {
        previewTitle(title = "ContentTextItemComponent")
    }

}
