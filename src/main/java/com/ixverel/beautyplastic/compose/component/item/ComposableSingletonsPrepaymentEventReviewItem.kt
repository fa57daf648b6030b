package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/** Composable content shared by the prepayment event review item preview. */
object ComposableSingletonsPrepaymentEventReviewItem {
    /**
     * Built once with the object, so each preview passes this same lambda instance.
     */
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("PrepaymentEventReviewItemComponentPreview")
    }
}
