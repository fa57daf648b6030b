/*
 * Converts a YUV_420_888 camera frame into one NV21 byte array, keeping only the image's crop
 * rectangle. Each plane is read row by row from the crop origin. The Y plane fills the front of
 * the array, and the two chroma planes go into alternating bytes after it.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.graphics.ImageFormat
import android.media.Image
import com.google.common.base.Preconditions

@Suppress("NestedBlockDepth")
object Camera2ImageUtil {
    // Copies the cropped planes of a YUV_420_888 image into NV21 layout (Y plane, then interleaved V/U)
    fun toNV21(image: Image): ByteArray {
        Preconditions.checkArgument(image.format == ImageFormat.YUV_420_888, "Unsupported image format " + image.format)
        val crop = image.cropRect
        val width = crop.width()
        val height = crop.height()
        val planes = image.planes
        val rowData = ByteArray(planes[0].rowStride)
        // getBitsPerPixel is 12 for this format, so a 4x2 crop gives 4*2*12/8 = 12 bytes: 8 Y
        // bytes, then 4 interleaved chroma bytes.
        val output = ByteArray(width * height * ImageFormat.getBitsPerPixel(image.format) / 8)
        var channelOffset = 0
        var outputStride = 1
        for (i in planes.indices) {
            when (i) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }
                1 -> {
                    // Plane 1 (U) starts one byte after plane 2 (V) and both step by 2, so V lands
                    // on even offsets and U on odd ones.
                    channelOffset = width * height + 1
                    outputStride = 2
                }
                2 -> {
                    channelOffset = width * height
                    outputStride = 2
                }
            }

            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride
            // Chroma planes are subsampled by 2 in both directions.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift
            buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
            for (row in 0 until h) {
                var length: Int
                // Fast path copies a whole packed Y row with one bulk read.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer[output, channelOffset, length]
                    channelOffset += length
                } else {
                    // Reads only up to the last sample, so a final row that lacks trailing padding
                    // does not run past the buffer.
                    length = (w - 1) * pixelStride + 1
                    buffer[rowData, 0, length]
                    for (col in 0 until w) {
                        output[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }
                // Skips the rest of the row stride, but not after the last row, whose padding may
                // be absent.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }
        }
        return output
    }
}
