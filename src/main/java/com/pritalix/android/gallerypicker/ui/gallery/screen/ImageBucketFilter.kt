/*
 * Adapts the view model into a bucket callback that passes each choice, null included, to
 * filterWith.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

internal class ImageBucketFilter(private val viewModel: GalleryComposeViewModel) :
    (GalleryComposeViewModel.ImageBucket?) -> Unit {
    override fun invoke(p1: GalleryComposeViewModel.ImageBucket?) {
        viewModel.filterWith(p1)
    }
}
