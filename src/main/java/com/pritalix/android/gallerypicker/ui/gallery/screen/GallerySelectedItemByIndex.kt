/*
 * Maps a list index to a key by looking up the image there and applying the key function.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private class GallerySelectedItemByIndex(
    private val key: (Image) -> Any,
    private val images: List<Image>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        // An index outside images throws.
        return key(images[p1])
    }
}
