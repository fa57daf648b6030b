/*
 * Composes HighlightBannerTalkLargeItemComponent with whatever HighlightBannerTalkItem.testData()
 * returns, so Content itself takes no arguments and keeps no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

internal object HighlightBannerItemLambda7 {
    @Composable
    fun Content() {
        HighlightBannerTalkLargeItemComponent(HighlightBannerTalkItem.testData())
    }
}
