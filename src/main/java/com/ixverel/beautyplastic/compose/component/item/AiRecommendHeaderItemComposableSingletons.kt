/*
 * Holds two fixed composable lambdas for previewing the AI header item: one passes the component's
 * name to previewTitle, the other renders the component with a sample section from createSample.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.SectionTableAiHeader

internal object AiRecommendHeaderItemComposableSingletons {
    val componentLambda: @Composable () -> Unit =
        { previewTitle("AiRecommendHeaderItemComponent") }

    val previewLambda: @Composable () -> Unit =
        { AiRecommendHeaderItemComponent(SectionTableAiHeader.createSample()) }
}
