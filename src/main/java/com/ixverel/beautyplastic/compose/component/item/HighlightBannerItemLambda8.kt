/*
 * Composes PreviewTitle with the fixed text naming HighlightBannerEventSmallItemComponent; Content
 * takes no arguments and keeps no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object HighlightBannerItemLambda8 {
    @Composable
    fun Content() {
        PreviewTitle("HighlightBannerEventSmallItemComponent")
    }
}
