/*
 * Shows a network image that can be pinch-zoomed across the full width. A remembered zoom state
 * drives the zoomable modifier, and the loader's success callback gives that state the painter's
 * intrinsic size, so zoom bounds follow the loaded picture.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import androidx.compose.ui.layout.ContentScale
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun PinchZoomImageItemComponent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    eventOption: ContentScale = ContentScale.Fit,
) {
    val state = rememberZoomState()
    val pinchZoomModifier = Modifier
        .fillMaxWidth()
        .zoomable(
            state,
            onTap = { }
        )

    NetworkImageUnitComponent(
        imageUrl = imageUrl,
        modifier = pinchZoomModifier.then(modifier),
        contentScale = eventOption,
        // Once the image has loaded, the zoom state needs its real size
        onSuccess = { state.setContentSize(it.painter.intrinsicSize) }
    )
}

@Composable
private fun PreviewPinchZoomImageItemComponent() {
    PinchZoomImageItemComponent(
        imageUrl = "https://images.example/images/d0ecf65b1c968418ecad6d01c28966fb/prepayment_event_detail_img_1681876744.jpg",
    )
}
