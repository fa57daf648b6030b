/*
 * Binds one Image to a removal callback, giving a zero-argument action that hands that image to
 * onRemove.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private class GallerySelectedItemClick(
    private val onRemove: (Image) -> Unit,
    private val image: Image,
) : () -> Unit{
    override fun invoke() {
        onRemove(image)
    }
}
