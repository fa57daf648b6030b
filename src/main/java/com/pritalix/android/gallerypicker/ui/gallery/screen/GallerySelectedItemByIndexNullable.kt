/*
 * Maps a list index to a content type, which may be null, by applying contentType to the image at
 * that position.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private class GallerySelectedItemByIndexNullable(
    private val contentType: (Image) -> Any?,
    private val images: List<Image>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Throws when p1 is out of range.
        return contentType(images[p1])
    }
}
