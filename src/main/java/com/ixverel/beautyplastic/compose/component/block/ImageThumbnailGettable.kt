/*
 * Thumbnail image string for implementers, defaulting to an empty string.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ImageThumbnailGettable {
    fun GetImageThumbnail(): String = ""
}
