/*
 * Renders the AI recommendation header for previews by passing two composable lambdas, a component
 * lambda and a default preview lambda, both held in AiRecommendHeaderItemComposableSingletons, to
 * previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.SectionTableAiHeader
import theme.appShapes

/**
 * Takes no parameters and builds nothing itself; all content comes from the singleton lambdas.
 */
@Composable
fun AiRecommendHeaderItemPreview() {
    // The component lambda is passed first and the default preview second, and previewColumnArray
    // receives them in that order.
    previewColumnArray(
        /* 컴포넌트 */
        AiRecommendHeaderItemComposableSingletons.componentLambda,

        /* 기본 프리뷰 */
        AiRecommendHeaderItemComposableSingletons.previewLambda
    )
}
