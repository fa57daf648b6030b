/*
 * A key or content-type function that maps every Image to null.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import com.pritalix.android.gallerypicker.model.Image

private object GallerySelectedItemKeyNull : (Image) -> Any? {
    override fun invoke(p1: Image): Any? {
        return null
    }
}
