package com.ixverel.beautyplastic.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * The image helpers under the names most screens call them by; each one is ImageUtils' function
 * of the same job.
 */
object ImageUtil {
    /** The image at [imagePath], turned upright by its EXIF orientation; null if it can't be read. */
    fun rotateBitmap(imagePath: Uri?): Bitmap? = ImageUtils.loadOrientedBitmap(imagePath)

    /** The bitmap shrunk so neither side exceeds [maxSize]; a bitmap that fits comes back as is. */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap = ImageUtils.downscaleBitmap(image, maxSize)

    /** Saves the image as a JPEG in the app's files and returns its path ("" if nothing was saved). */
    fun getImagePath(context: Context, image: Bitmap?, imageName: String, quality: Int = 80): String =
        ImageUtils.saveImageAndGetPath(context, image, imageName, quality)

    fun convertImageToFile(context: Context, image: Bitmap?, imageName: String): File? =
        ImageUtils.saveImageToInternal(context, image, imageName)

    /** The luminance (0 to 255) of a color. */
    fun getBrightness(color: Int): Int = ImageUtils.pixelLuminance(color)
}
