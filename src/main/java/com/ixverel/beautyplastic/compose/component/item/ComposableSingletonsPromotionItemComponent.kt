/*
 * Stores two preview lambdas on one object: a PreviewTitle heading and a PromotionItemComponent
 * rendered from Promotion sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.region.Promotion

/** Composable content shared by the promotion item preview. */
object ComposableSingletonsPromotionItemComponent {
    internal val previewTitle: @Composable () -> Unit = {
        PreviewTitle("RealTimeTalkListSmallItemComponent")
    }

    /**
     * The sample Promotion is built inside the lambda, so it is created again on each composition.
     */
    internal val previewItem: @Composable () -> Unit = {
        PromotionItemComponent(Promotion.testData())
    }
}
