package com.amplitude

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(
    private val pool: BitmapPool,
    maxSize: Int,
) : LruCache<Bitmap, Bitmap>(maxSize) {
    /**
     * Entries are measured in bytes, so maxSize is a byte budget.
     */
    override fun sizeOf(key: Bitmap, value: Bitmap): Int = value.byteCount

    /**
     * Overridden to drop the removed bitmap from the pool's bucket for its size.
     */
    override fun entryRemoved(
        evicted: Boolean,
        key: Bitmap,
        oldValue: Bitmap,
        newValue: Bitmap?,
    ) {
        // Only when the entry is removed without a replacement
        if (newValue == null) {
            // The key bitmap, not the value, is removed from the pool bucket matching its width
            // and height.
            pool.bitmapsBySize[BitmapPool.sizeKey(key.width, key.height)]?.remove(key)
        }
    }
}
