/*
 * Holds two composable lambdas in a singleton for previews: one draws a PreviewTitle heading, the
 * other draws PromotionCallOutItemComponent with sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.region.PromotionCallOut

/** Composable content shared by the promotion call-out item preview. */
object ComposableSingletonsPromotionCallOutItemComponent {
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("RealTimeTalkListSmallItemComponent")
    }

    /**
     * testData() is called inside the lambda body, so every composition asks for fresh sample
     * data.
     */
    internal val previewItem: @Composable () -> Unit = {
        PromotionCallOutItemComponent(PromotionCallOut.testData())
    }
}
