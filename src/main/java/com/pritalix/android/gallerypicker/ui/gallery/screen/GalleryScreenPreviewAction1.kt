/*
 * A singleton zero-argument action whose invoke returns immediately and does nothing.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

private object GalleryScreenPreviewAction1 : () -> Unit {
    override fun invoke() {
    }
}
