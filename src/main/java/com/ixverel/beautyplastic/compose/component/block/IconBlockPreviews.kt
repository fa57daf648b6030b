/*
 * Holds one composable lambda that draws the IconBlockComponent preview title through
 * previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object IconBlockPreviews {

    val iconBlockPreview: @Composable () -> Unit = {
        previewTitle("IconBlockComponent")
    }
}
