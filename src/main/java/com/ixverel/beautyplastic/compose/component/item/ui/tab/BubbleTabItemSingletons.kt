/*
 * Holds shared composable lambdas for the bubble tab item: two draw nothing, and one calls
 * previewTitle with the component's name.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object BubbleTabItemSingletons {
    val placeholderContent = @Composable { }
    val bubbleTabItemComponentContent = @Composable { previewTitle("BubbleTabItemComponent") }
    val bubbleTabComposable = @Composable { }
}
