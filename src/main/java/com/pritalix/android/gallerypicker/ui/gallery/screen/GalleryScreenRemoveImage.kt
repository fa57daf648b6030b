/*
 * Adapts a GalleryComposeViewModel into an (Image) -> Unit function, so a caller expecting such a
 * callback removes images through the view model.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

private class GalleryScreenRemoveImage(
    private val viewModel: GalleryComposeViewModel
) : (Image) -> Unit {
    override fun invoke(image: Image) {
        viewModel.removeImage(image)
    }
}
