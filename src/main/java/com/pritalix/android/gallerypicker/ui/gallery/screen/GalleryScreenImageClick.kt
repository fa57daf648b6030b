/*
 * Wraps an image click callback in a named function class that passes each Image through
 * unchanged.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private class GalleryScreenImageClick(
    private val onClick: (Image) -> Unit,
) : (Image) -> Unit {
    override fun invoke(it: Image) {
        onClick(it)
    }
}
