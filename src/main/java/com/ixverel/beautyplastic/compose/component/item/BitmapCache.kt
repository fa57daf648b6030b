/*
 * Keeps lists of bitmaps in one process-wide map keyed by string; an entry stays until
 * removeBitmaps drops it or a later put with that key replaces it.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Bitmap

/**
 * 비트맵을 저장하고 가져오는 객체 클래스
 */
internal object BitmapCache {
    private val bitmapsByKey = LinkedHashMap<String, List<Bitmap>>()

    /**
     * Returns null when nothing is stored under the key.
     */
    fun getBitmaps(key: String): List<Bitmap>? {
        return bitmapsByKey[key] ?: null
    }

    fun putBitmaps(key: String, bitmaps: List<Bitmap>) {
        bitmapsByKey[key] = bitmaps
    }

    fun removeBitmaps(key: String) {
        if (bitmapsByKey.containsKey(key)) {
            bitmapsByKey.remove(key)
        }
    }
}
