/*
 * Adapts a GalleryComposeViewModel into an (Image) -> Unit remover; GalleryScreenSelectedContent
 * passes it to GallerySelectedListScreen as onRemove.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

internal class GalleryScreenRemoveImage2(
    private val viewModel: GalleryComposeViewModel
) : (Image) -> Unit {
    override fun invoke(image: Image) {
        viewModel.removeImage(image)
    }
}
