/*
 * A singleton callback that takes a list of Uris and simply discards it.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import android.net.Uri

private object GalleryScreenPreviewUrisAction : (ArrayList<Uri>) -> Unit {
    override fun invoke(it: ArrayList<Uri>) {
    }
}
