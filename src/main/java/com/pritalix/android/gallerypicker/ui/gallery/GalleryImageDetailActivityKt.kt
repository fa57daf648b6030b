/*
 * Request code for image detail, taken from the class hash and kept to 0–255 by the 0xff mask.
 */
package com.pritalix.android.gallerypicker.ui.gallery

internal val REQUEST_IMAGE_DETAIL = GalleryImageDetailActivity::class.hashCode().and(0xff)
