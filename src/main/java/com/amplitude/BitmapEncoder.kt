/*
 * Compresses a bitmap to lossy WebP at quality 50 and returns the bytes as single-line Base64, or
 * null for a recycled bitmap.
 */
package com.amplitude

import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Handles compressing a Bitmap into a Base64-encoded WebP string.
 */
internal fun Bitmap.encodeToBase64(): String? {
    if (isRecycled) {
        return null
    }

    return ByteArrayOutputStream(allocationByteCount).use { baos ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and up name the lossy WebP format explicitly; older levels use the deprecated
            // WEBP constant.
            compress(Bitmap.CompressFormat.WEBP_LOSSY, REPLAY_QUALITY, baos)
        } else {
            @Suppress("DEPRECATION")
            compress(Bitmap.CompressFormat.WEBP, REPLAY_QUALITY, baos)
        }
        // NO_WRAP keeps the encoded string free of line breaks.
        Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }
}

private const val REPLAY_QUALITY = 50
