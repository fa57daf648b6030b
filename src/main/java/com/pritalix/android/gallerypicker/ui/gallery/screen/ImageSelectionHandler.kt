/*
 * Adapts the view model into an (Image) -> Unit callback that passes each image to selectImage.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

internal class ImageSelectionHandler(private val viewModel: GalleryComposeViewModel) :
    (Image) -> Unit {
    override fun invoke(p1: Image) {
        viewModel.selectImage(p1)
    }
}
