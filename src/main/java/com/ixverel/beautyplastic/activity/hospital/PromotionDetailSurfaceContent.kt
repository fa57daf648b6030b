/*
 * Composable function object that takes the given content padding, fills the screen with a Surface
 * inset by that padding and renders the activity's promotion detail screen inside it.
 */
package com.ixverel.beautyplastic.activity.hospital

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import com.ixverel.beautyplastic.model.content.region.Promotion

class PromotionDetailSurfaceContent(
    private val activity: PromotionDetailActivity,
    private val promotion: Promotion,
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Padding comes after fillMaxSize, so the surface takes the full size and insets its
        // content by contentPadding.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
        ) {
            activity.PromotionDetailScreen(promotion)
        }
    }
}
