/*
 * Composes PreviewTitle with the fixed text naming HighlightBannerDoctorSmallItemComponent;
 * Content takes no arguments and keeps no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object HighlightBannerItemLambda12 {
    @Composable
    fun Content() {
        PreviewTitle("HighlightBannerDoctorSmallItemComponent")
    }
}
