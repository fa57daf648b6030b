/*
 * Holds a single composable preview lambda that only draws a preview title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object PrepaymentEventReviewPreviews {

    val preview: @Composable () -> Unit = {
        previewTitle("PrepaymentEventReviewItemComponentPreview")
    }
}
