/*
 * Holds a single composable lambda that shows the preview heading for the asked list item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ComposableSingletonsAskedItem {
    val lambda1:  @Composable () -> Unit = {
        PreviewTitle("AskedListItemComponent")
    }
}
