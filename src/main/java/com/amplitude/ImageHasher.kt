/*
 * Turns WebP data into a HashedImage keyed by a lowercase hex digest of its UTF-8 bytes.
 */
package com.amplitude

internal object ImageHasher {

    fun toHashedImage(imageData: String): HashedImage {
        val bytes = imageData.toByteArray()
        val digest = DigestHolder.get().digest(bytes)
        return HashedImage(
            hash = digest.joinToString("") { "%02x".format(it) },
            data = imageData
        )
    }
}
