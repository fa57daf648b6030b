/*
 * Loads an image from a URI into a Compose slot with the Coil library, showing a spinner while it
 * loads. A bundled placeholder drawable is painted behind the image and also set on the request.
 * The image is disk-cached under the URI string, so the same URI reuses one cache entry. The
 * caller can get the loaded painter through onSuccess.
 */
package com.pritalix.android.gallerypicker.view

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.pritalix.android.gallerypicker.R
import com.pritalix.android.gallerypicker.theme.babiColorScheme

@Composable
fun NetworkImageUnitComponent(
  uri: Uri?,
  modifier: Modifier = Modifier,
  contentScale: ContentScale = ContentScale.Crop,
  onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
) {
  // A null URI composes nothing at all, not even the placeholder.
  if (uri == null) return

  val placeholderResId = R.drawable.placeholder_img_1

  // The caller's modifier is chained after fillMaxSize and the placeholder paint, so the caller's
  // sizing and gestures wrap those two.
  SubcomposeAsyncImage(
    modifier = Modifier
      .fillMaxSize()
      .paint(
        painter = painterResource(id = placeholderResId),
        contentScale = ContentScale.Crop,
      )
      .then(modifier),
    model = ImageRequest
      .Builder(LocalContext.current)
      .data(uri)
      .crossfade(true)
      .diskCachePolicy(CachePolicy.ENABLED)
      .diskCacheKey(uri.toString())
      .placeholder(placeholderResId)
      .lifecycle(LocalLifecycleOwner.current)
      .build(),
    loading = {
      Box(
        Modifier.size(16.dp),
        contentAlignment = Alignment.Center,
      ) {
        // While loading, this spinner is shown inside a 16dp box centered in the slot.
        CircularProgressIndicator(
          color = MaterialTheme.babiColorScheme.outlinePlasticSurgery1,
        )
      }
    },
    contentDescription = uri.toString(),
    contentScale = contentScale,
    onSuccess = onSuccess,
  )
}
