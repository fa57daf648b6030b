/*
 * Holds three fixed composable lambdas for previewing the slide big banner: one passes the
 * component's name to previewTitle, and the other two render the item component and the banner
 * preview, each with a single sample banner from createSingle.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner

internal object SlideBigBannerItemComposableSingletons {
    val componentLambda: @Composable () -> Unit =
        { previewTitle("SlideBigBannerItemComponent") }

    val bannerLambda: @Composable () -> Unit =
        { SlideBigBannerItemComponent(SlideBigBanner.createSingle()) }

    val previewLambda: @Composable () -> Unit =
        { SlideBigBannerPreview(SlideBigBanner.createSingle()) }
}
