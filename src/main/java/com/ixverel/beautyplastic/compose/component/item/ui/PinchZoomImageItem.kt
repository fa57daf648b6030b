/*
 * Shows a network image that fills its space and can be pinch-zoomed. Once the image loads, its
 * intrinsic size goes to the zoom state, so the zoom and pan limits follow the real content. The
 * caller can pass a ZoomState to read or drive the zoom from outside. If none is passed, a
 * remembered one is used.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import androidx.compose.ui.layout.ContentScale
import net.engawapg.lib.zoomable.ZoomState
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun PinchZoomImageItemComponent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    eventOption: ContentScale = ContentScale.Fit,
    zoomState: ZoomState = rememberZoomState(),
) {
    // fillMaxSize and zoomable come before the caller's modifier, so the caller's modifiers wrap
    // the zoomable area, and the empty onTap makes taps do nothing.
    NetworkImageUnitComponent(
        imageUrl = imageUrl,
        modifier = Modifier
            .fillMaxSize()
            .zoomable(zoomState, onTap = {})
            .then(modifier),
        contentScale = eventOption,
        onSuccess = {
            // The zoom bounds follow the loaded image's size
            zoomState.setContentSize(it.painter.intrinsicSize)
        }
    )
}

@Preview
@Composable
private fun PreviewPinchZoomImageItemComponent() {
    PinchZoomImageItemComponent(imageUrl = "https://images.example/images/d0ecf65b1c968418ecad6d01c28966fb/prepayment_event_detail_img_1681876744.jpg")
}
