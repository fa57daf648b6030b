/*
 * Saves bitmaps as JPEG files in app-private storage and loads downscaled images from a content
 * Uri. resizeBitmap reads only the image bounds, fits them within a square limit while keeping the
 * aspect ratio, and then lets Glide decode at that size.
 */
package com.pritalix.android.data.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Size

import com.bumptech.glide.Glide

import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException

object ImageUtil {

    /**
     * Images that already fit are returned unchanged; otherwise the longer side takes the limit.
     * Example: 4000x3000 with 2048 gives ratio 1.333 and 2048x1536; a square image becomes
     * 2048x2048.
     */
    private fun calculateImageSize(bitmapWidth: Int, bitmapHeight: Int, reqWidth: Int, reqHeight: Int): Size {
        if (bitmapWidth <= reqWidth && bitmapHeight <= reqHeight) return Size(bitmapWidth, bitmapHeight)

        val aspectRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
        var resultWidth = reqWidth
        var resultHeight = reqHeight

        if (aspectRatio > 1) {
            resultHeight = (resultWidth / aspectRatio).toInt()
        } else if (aspectRatio < 1) {
            resultWidth = (resultHeight * aspectRatio).toInt()
        }

        return Size(resultWidth, resultHeight)
    }

    private fun sizeOfBitmap(fileDescriptor: ParcelFileDescriptor): Size {
        return BitmapFactory.Options().run {
            // Decodes only the header, filling outWidth and outHeight without allocating pixels.
            inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor, null, this)
            Size(outWidth, outHeight)
        }
    }

    fun convertImageToFile(context: Context, image: Bitmap?, imageName: String, quality: Int = 80): File? {
        if (imageName.isEmpty()) return null
        if (image == null) return null

        // Removing slashes keeps the name a single file in filesDir, since openFileOutput rejects
        // path separators.
        val safeFileName = imageName.replace("/", "")

        val directory = File(context.filesDir.absolutePath)
        val imageFile = File(directory, safeFileName)

        return try {
            // MODE_PRIVATE replaces any existing file with the same name; any write error leads to
            // a null result.
            context.openFileOutput(safeFileName, Context.MODE_PRIVATE).use {
                image.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.flush()
            }
            imageFile
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Uri의 사진을 축소하여 반환합니다.
     */
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun resizeBitmap(context: Context, filePath: Uri?, maxSize: Int = 2048): Bitmap? {
        if (filePath == null) return null
        val fileDescriptor : ParcelFileDescriptor = context.contentResolver.openFileDescriptor(filePath, "r", null) ?: return null
        val bitmapSize = sizeOfBitmap(fileDescriptor)
        fileDescriptor.close()
        val resizedBitmapSize = calculateImageSize(bitmapSize.width, bitmapSize.height, maxSize, maxSize)

        // get() blocks until Glide finishes, so this must be called off the main thread.
        return Glide.with(context).asBitmap()
            .load(filePath)
            .submit(resizedBitmapSize.width, resizedBitmapSize.height)
            .get()
    }
}
