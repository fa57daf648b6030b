/*
 * A singleton Image callback that ignores its argument and has no effect.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private object GalleryScreenPreviewImageAction : (Image) -> Unit {
    override fun invoke(it: Image) {
    }
}
