/*
 * Shows a network image that the user can pinch to zoom and pan. When the image loads, its
 * intrinsic size is passed to the ZoomState, which uses it for zoom bounds.
 */
package com.pritalix.android.gallerypicker.view

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImagePainter
import net.engawapg.lib.zoomable.ZoomState
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun PinchZoomImageItemComponent(
  modifier: Modifier = Modifier,
  uri: Uri?,
  scale: ContentScale = ContentScale.Fit,
  state: ZoomState = rememberZoomState(),
) {
  // The onSuccess lambda is remembered per state, so recomposition does not make a new callback
  // unless the ZoomState changes.
  NetworkImageUnitComponent(
    modifier = Modifier
      .fillMaxSize()
      .zoomable(state, onTap = {
        // Taps are ignored
      }).then(modifier),
    uri = uri,
    contentScale = scale,
    onSuccess = remember(state) {
      { it: AsyncImagePainter.State.Success ->
        state.setContentSize(it.painter.intrinsicSize)
      }
    },
  )
}

@Preview(name = "PinchZoomImage")
@Composable
private fun PreviewPinchZoomImageItemComponent() {
  PinchZoomImageItemComponent(
    uri = Uri.parse("https://images.sample.example/images/preview_img.jpg"),
  )
}
