/*
 * Wraps the pinch-zoom image in a full-width box that scrolls vertically, so an image taller than
 * the viewport can be scrolled through. Callers may pass their own scroll state to read or drive
 * the scroll position, while the inner image keeps its own zoom handling.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import net.engawapg.lib.zoomable.ZoomState
import net.engawapg.lib.zoomable.rememberZoomState

@Composable
fun ScrollablePinchZoomImageItemComponent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    eventOption: ContentScale = ContentScale.Fit,
    state: ZoomState = rememberZoomState(),
    scrollState: ScrollState = rememberScrollState(),
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        PinchZoomImageItemComponent(
            modifier = Modifier.align(Alignment.Center),
            imageUrl = imageUrl,
            eventOption = eventOption
        )
    }
}

@Composable
private fun PreviewScrollablePinchZoomImageItem() {
    ScrollablePinchZoomImageItemComponent(
        imageUrl = "https://images.example/images/d0ecf65b1c968418ecad6d01c28966fb/prepayment_event_detail_img_1681876744.jpg",
    )
}
