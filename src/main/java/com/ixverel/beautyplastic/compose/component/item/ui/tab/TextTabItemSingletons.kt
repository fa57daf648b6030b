/*
 * Shares composable lambdas with TextTabItemComponent: an indicator and a divider that draw
 * nothing, plus a preview title.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object TextTabItemSingletons {

    /**
     * 預設 indicator 空實作
     */
    val tabContentLambda: @Composable (List<TabPosition>) -> Unit = { _ -> }

    /**
     * 預設 divider 空實作
     */
    val emptyLambda                : @Composable () -> Unit = {}

    /**
     * Used by TextTabItemPreview as the title shown above the component.
     */
    val previewTextLambda: @Composable () -> Unit = {
        previewTitle(title = "TextTabItemComponent")
    }
}
