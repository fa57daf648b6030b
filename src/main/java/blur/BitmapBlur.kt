package blur

import android.graphics.Bitmap

/**
 * Blurs a bitmap in software with a horizontal then a vertical box pass of the given radius. With
 * canReuseInBitmap the given bitmap (which must be mutable) is blurred in place; otherwise a copy
 * is blurred and returned.
 */
object BitmapBlur {

    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val target = if (canReuseInBitmap && bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return target
        val width = target.width
        val height = target.height
        val pixels = IntArray(width * height)
        target.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        boxPass(pixels, buffer, width, height, radius, 1, width)
        boxPass(buffer, pixels, height, width, radius, width, 1)
        target.setPixels(pixels, 0, width, 0, 0, width, height)
        return target
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis. length pixels make a
     * line, lines of them follow each other; step moves along a line, lineStep to the next line.
     */
    private fun boxPass(src: IntArray, dst: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (k in from..to) {
                    val p = src[base + k * step]
                    a += p ushr 24 and 0xFF
                    r += p shr 16 and 0xFF
                    g += p shr 8 and 0xFF
                    b += p and 0xFF
                }
                val n = to - from + 1
                dst[base + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
