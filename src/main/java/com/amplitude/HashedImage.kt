package com.amplitude

/**
 * ImageHasher sets hash to the hex digest of data.
 */
internal class HashedImage(
    val hash: String,
    /**
     * WebP image data.
     */
    val data: String,
)
