/*
 * Holds shared composable lambdas: one draws nothing, the other passes
 * "RollingBannerItemComponent" to previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object AnimationItemSingletons {

    val emptyContent: @Composable () -> Unit = {
        // Do nothing.
    }

    val rollingBannerContent: @Composable () -> Unit = {
        previewTitle("RollingBannerItemComponent")
    }
}
