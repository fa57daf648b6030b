/*
 * Composes HighlightBannerTalkSmallItemComponent with whatever HighlightBannerTalkItem.testData()
 * returns, so Content itself takes no arguments and keeps no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

internal object HighlightBannerItemLambda5 {
    @Composable
    fun Content() {
        HighlightBannerTalkSmallItemComponent(HighlightBannerTalkItem.testData())
    }
}
