/*
 * Composes HighlightBannerDoctorLargeItemComponent with whatever
 * HighlightBannerDoctorItem.testData() returns, so Content itself takes no arguments and keeps no
 * state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem

internal object HighlightBannerItemLambda4 {
    @Composable
    fun Content() {
        HighlightBannerDoctorLargeItemComponent(HighlightBannerDoctorItem.testData())
    }
}
