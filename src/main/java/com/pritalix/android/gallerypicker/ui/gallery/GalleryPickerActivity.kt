package com.pritalix.android.gallerypicker.ui.gallery

import android.net.Uri

/**
 * Entry of the gallery picker; callers build its parameters here and open GalleryPickerComposeActivity.
 */
class GalleryPickerActivity {

    /**
     * Grid columns, the most images that may be picked and the images already picked.
     */
    class ParamsBuilder(
        val spanCount: Int,
        val maxCount: Int,
        val selectedImages: ArrayList<Uri>,
    )
}
