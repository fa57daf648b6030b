/*
 * Exposes two @Composable lambdas, a PreviewTitle heading and a PromotionItemComponent drawn from
 * Promotion.createSample(), for showing the promotion item in previews.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.region.Promotion

object PromotionItemComponentSingletons {
    val realTimeTalkText = @Composable { PreviewTitle("RealTimeTalkListSmallItemComponent") }
    val promotionSample = @Composable { PromotionItemComponent(Promotion.createSample()) }
}
