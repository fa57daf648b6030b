package app.image.decoder

import android.graphics.Bitmap
import android.net.Uri

/**
 * Reads the image behind a content uri as a Bitmap; null when it cannot be read.
 */
interface BitmapDecoder {
    fun loadBitmap(uri: Uri): Bitmap?
}
