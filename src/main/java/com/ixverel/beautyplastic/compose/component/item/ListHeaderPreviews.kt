/*
 * Holds a composable lambda that calls previewTitle with the label InfoBannerItem, for preview
 * use.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object ListHeaderPreviews {
    val infoBannerItemLambda: @Composable () -> Unit = @Composable {
        previewTitle("InfoBannerItem")
    }
}
