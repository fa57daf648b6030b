/*
 * Decodes a content Uri into a Bitmap through the context's ContentResolver. It uses ImageDecoder
 * on API 28 and above and the deprecated MediaStore call below that, and returns null instead of
 * throwing when decoding fails.
 */
package app.image.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

class ContentBitmapDecoder(
    private val context: Context
) : BitmapDecoder {

    override fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
        } catch (e: Exception) {
            null
        }
    }
}
