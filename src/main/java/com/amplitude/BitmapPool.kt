/*
 * Collects bitmaps handed back for reuse, adding each to an LRU cache and also grouping it by its
 * width and height.
 */
package com.amplitude

import android.graphics.Bitmap

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class BitmapPool(size: Int) {
    private val bitmapCache = BitmapLruCache(this, size)
    private val bitmapsBySize = LinkedHashMap<String, LinkedHashSet<Bitmap>>()

    companion object {
        private fun sizeKey(width: Int, height: Int): String {
            return "$width-$height"
        }
    }

    @Synchronized
    fun put(bitmap: Bitmap) {
        if (bitmap.isRecycled) {
            return
        }

        // Bitmaps of equal size share a key; for example, a 100x50 bitmap is grouped under
        // "100-50".
        val key = sizeKey(bitmap.width, bitmap.height)
        bitmapCache.put(bitmap, bitmap)
        if (!bitmapsBySize.containsKey(key)) {
            bitmapsBySize[key] = LinkedHashSet()
        }
        // LinkedHashSet keeps the order in which bitmaps were added and ignores a bitmap that is
        // already in its group.
        bitmapsBySize[key]?.add(bitmap)
    }
}
