/*
 * Shows a remote image as a column of full-width bitmap strips, collapsed to about IMAGE_HEIGHT_DP
 * with a bottom overlay unless the full image is shown. The bitmap list lives in one MutableState
 * that is seeded from BitmapCache and filled by a Coil request when the lifecycle starts. The
 * request's listener writes into that same state, and on stop the bitmaps are removed from the
 * cache, recycled and cleared. A spinner shows while the list is empty.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.ixverel.beautyplastic.compose.component.item.BitmapCache
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.image.ImageGettable
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import kotlinx.coroutines.CoroutineScope
import com.ixverel.beautyplastic.R
import kotlin.math.roundToInt

private const val IMAGE_HEIGHT_DP = 600

internal const val IMAGE_DECODE_SIZE = 600

@Composable
fun ImageFullItemComponent(image: ImageGettable) {
    val context = LocalContext.current
    // Seeding from BitmapCache lets a recomposed item show cached strips at once, and
    // enqueueImageRequest then skips the network load because the list is not empty.
    val bitmaps = remember { mutableStateOf(BitmapCache.getBitmaps(image.GetContentImage()) ?: emptyList()) }
    val density = LocalDensity.current
    val imgHeight = IMAGE_HEIGHT_DP.dp
    // Recomputed whenever the strip list or the show-full flag changes, so a load that finishes or
    // a toggle updates how many strips are visible.
    val imgCount = remember(bitmaps.value, image.isFullImageShown) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val style = image.isFullImageShown
        if (style) {
            bitmaps.getBitmaps().size
        } else {
            // number of strips that fit into the collapsed height
            val bitmap = bitmaps.getBitmaps().firstOrNull()
            if (bitmap != null) {
                val imgHeightPx = with(density) { imgHeight.toPx() }
                // The strip's drawn height is its height scaled to screen width. For example, with
                // density 2 the limit is 1200px; a 1080x600 strip on a 1080px screen draws 600px
                // tall, giving 1200 / 600 = 2 strips.
                val maxImageCnt = (imgHeightPx / (bitmap.height.toFloat() * screenWidth / bitmap.width)).roundToInt()
                // Capped at the list size so take() never asks for more strips than exist.
                minOf(maxImageCnt, bitmaps.getBitmaps().size)
            } else {
                0
            }
        }
    }
    val images = if (image.isFullImageShown) {
        bitmaps.getBitmaps()
    } else {
        bitmaps.getBitmaps().take(imgCount)
    }
    val totalHeight = remember(image.isFullImageShown) {
        bitmaps.getBitmaps().sumOf { it.height }.dp
    }
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = when {
                bitmaps.getBitmaps().isEmpty() -> {
                    Modifier.height(totalHeight)
                }

                else -> {
                    Modifier.wrapContentHeight()
                }
            },
        ) {
            images.forEach { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratio = bitmap.width.toFloat() / bitmap.height),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
        // The overlay is only drawn in collapsed mode, pinned to the bottom of the Box and pushed
        // down 1dp.
        if (image.isFullImageShown.not()) {
            Image(
                painter = painterResource(R.drawable.bottom_overlay),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .offset(y = 1.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds,
            )
        }

        if (bitmaps.getBitmaps().isEmpty()) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }

    val scope = rememberCoroutineScope()
    // Loading starts on ON_START and resources are freed on ON_STOP, so returning to the screen
    // loads the image again if the list was cleared.
    lifecycleEventEffect(Lifecycle.Event.ON_START) {
        context.enqueueImageRequest(
            bitmaps = bitmaps,
            gettable = image,
            scope = scope,
        )
    }
    lifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        bitmaps.releaseBitmaps(image)
    }
}

@Composable
fun ImageItemComponent(image: ImageGettable) {
    NetworkImageUnitComponent(
        imageUrl = image.GetContentImage(),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
@Preview
fun ImageItemComponentPreview() {
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            {},
            {},
        ),
    )
}

private fun Context.enqueueImageRequest(
    bitmaps: MutableState<List<Bitmap>>,
    gettable: ImageGettable,
    scope: CoroutineScope,
) {
    // A non-empty list means the strips are already present from the cache or an earlier load, so
    // no request is sent.
    if (bitmaps.getBitmaps().isEmpty()) {
        val imageRequest = ImageRequest.Builder(this)
            .data(gettable.GetContentImage())
            .allowHardware(true)
            .allowRgb565(false)
            .size(Size.ORIGINAL) // disabled Size for load original size bitmap
            .listener(
                ImageFullItemListener(
                    scope = scope,
                    bitmaps = bitmaps,
                    gettable = gettable,
                ),
            )
            .build()
        Coil.imageLoader(
            applicationContext,
        ).enqueue(imageRequest)
    }
}

/**
 * The cache entry is removed before recycling, so later lookups never return recycled bitmaps. The
 * state is emptied last so the next start triggers a fresh request.
 */
private fun MutableState<List<Bitmap>>.releaseBitmaps(gettable: ImageGettable) {
    BitmapCache.removeBitmaps(gettable.GetContentImage())
    getBitmaps().forEach { bitmap ->
        bitmap.recycle()
    }
    setBitmaps(emptyList())
}

/**
 * Both helpers only read or write the state's value. The listener uses them too.
 */
internal fun MutableState<List<Bitmap>>.getBitmaps(): List<Bitmap> = this.value

internal fun MutableState<List<Bitmap>>.setBitmaps(bitmaps: List<Bitmap>) {
    this.value = bitmaps
}
