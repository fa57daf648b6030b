/*
 * Composes HighlightBannerEventSmallItemComponent with whatever
 * HighlightBannerEventItem.testData() returns, so Content itself takes no arguments and keeps no
 * state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem

internal object HighlightBannerItemLambda9 {
    @Composable
    fun Content() {
        HighlightBannerEventSmallItemComponent(HighlightBannerEventItem.testData())
    }
}
