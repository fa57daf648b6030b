/*
 * Pairs a hashed image with a string id for referencing it.
 */
package com.amplitude

internal class ImageRef(
    val image: HashedImage,
    val id: String,
)
