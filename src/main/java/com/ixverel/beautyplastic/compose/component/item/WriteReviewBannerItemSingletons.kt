/*
 * Keeps the banner preview's title lambda and banner-rendering lambda as object fields, so
 * previews reuse the same instances.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.pritalix.com.core.ui.component.unit.PreviewTitle

internal object WriteReviewBannerItemSingletons {

    // Stable lambda singletons for the previews
    val previewTitleLambda: @Composable () -> Unit =
        { PreviewTitle("후기 쓰기 상단 배너") }

    val bannerLambda: @Composable () -> Unit =
        { WriteReviewBannerItemComponent() }
}
