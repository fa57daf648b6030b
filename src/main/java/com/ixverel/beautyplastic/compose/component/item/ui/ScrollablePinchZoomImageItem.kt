/*
 * Wraps a pinch-zoom image in a full-size box that scrolls vertically, so an image taller than the
 * screen can be scrolled as well as zoomed. Zoom and scroll state are parameters with remembered
 * defaults, letting a caller hoist and share them.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.layout.ContentScale
import net.engawapg.lib.zoomable.ZoomState
import net.engawapg.lib.zoomable.rememberZoomState

@Preview
@Composable
private fun PreviewScrollablePinchZoomImageItem() {
    ScrollablePinchZoomImageItemComponent(
        imageUrl = "https://cdn.example/images/d0ecf65b1c968418ecad6d01c28966fb/prepayment_event_detail_img_1681876744.jpg",
    )
}

@Composable
fun ScrollablePinchZoomImageItemComponent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    eventOption: ContentScale? = ContentScale.Fit,
    zoomState: ZoomState = rememberZoomState(),
    scrollState: ScrollState = rememberScrollState(),
) {
    // verticalScroll gives the Box unbounded height, so the image keeps its full height instead of
    // being squeezed into the viewport; the caller's modifier is applied after the scroll.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null eventOption falls back to ContentScale.Fit here as well, so an explicit null
        // behaves like the default.
        PinchZoomImageItemComponent(
            modifier = Modifier.align(Alignment.Center),
            imageUrl = imageUrl,
            eventOption = eventOption ?: ContentScale.Fit,
            zoomState = zoomState,
        )
    }
}
