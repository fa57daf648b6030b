/*
 * Receives the Coil result for one image and turns it into the strip list. On success it converts
 * the drawable to a bitmap, splits it with IMAGE_DECODE_SIZE, stores the strips in BitmapCache
 * under the content image and publishes them to the shared state. The start, error and cancel
 * callbacks do nothing.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.core.graphics.drawable.toBitmap
import com.ixverel.beautyplastic.compose.component.item.BitmapCache
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.ixverel.beautyplastic.model.content.image.ImageGettable
import com.ixverel.beautyplastic.utils.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ImageFullItemListener(
    private val scope: CoroutineScope,
    private val bitmaps: MutableState<List<Bitmap>>,
    private val gettable: ImageGettable,
) : ImageRequest.Listener {
    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult,
    ) {
        // Runs on the IO dispatcher inside the supplied scope, so the bitmap conversion and split
        // happen off the main thread.
        scope.launch(Dispatchers.IO) {
            bitmaps.setBitmaps(
                bitmaps.getBitmaps().ifEmpty {
                    val raw = result.drawable.toBitmap()
                    val split = ImageUtils.splitIntoStrips(raw, IMAGE_DECODE_SIZE)
                    BitmapCache.putBitmaps(gettable.GetContentImage(), split)
                    split
                },
            )
        }
    }

    override fun onStart(request: ImageRequest) {
        // do nothing
    }

    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        // do nothing
    }

    override fun onCancel(request: ImageRequest) {
        // do nothing
    }
}
