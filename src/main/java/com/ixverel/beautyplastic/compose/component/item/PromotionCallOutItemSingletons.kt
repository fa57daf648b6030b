/*
 * Holds preview lambdas: one shows only a title, the other renders the promotion call-out
 * component with sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.region.PromotionCallOut

internal val renderRealTimeTalkSmallItem: @Composable () -> Unit = {
    previewTitle("RealTimeTalkListSmallItemComponent")
}

internal val renderPromotionCallOut: @Composable () -> Unit = {
    PromotionCallOutItemComponent(
        PromotionCallOut.createSample()
    )
}
