/*
 * Renders one page of an image pager as a pinch-zoomable image, giving each page its own zoom
 * state and resetting it when that page stops being the settled page.
 */
package com.ixverel.beautyplastic.activity.hospital

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.item.ui.ScrollablePinchZoomImageItemComponent
import net.engawapg.lib.zoomable.rememberZoomState

class PromotionImageViewerPage(
    private val images: List<String>,
    private val pagerState: androidx.compose.foundation.pager.PagerState
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.pager.PagerScope,
        index: Int
    ) {
        // index must lie in 0 until images.size, otherwise this throws.
        val item = images[index]
        // Remembered per page composition, so the zoom level survives recomposition while the page
        // stays composed.
        val zoomState = rememberZoomState()
        ScrollablePinchZoomImageItemComponent(
            Modifier.padding(bottom = 108.dp),
            item,
            ContentScale.FillWidth,
            zoomState
        )

        // Reset the zoom once the page is no longer the settled one
        val isSelectedPage = (index == pagerState.settledPage)
        // Keyed on the selection flag, so the effect restarts only when it flips; swiping from
        // page 0 to 1 makes page 0's flag false and resets its zoom.
        androidx.compose.runtime.LaunchedEffect(isSelectedPage) {
            if (!isSelectedPage) {
                zoomState.reset()
            }
        }
    }
}
