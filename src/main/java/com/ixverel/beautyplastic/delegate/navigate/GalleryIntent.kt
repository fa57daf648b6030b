/*
 * Builds the intent for the gallery picker compose screen from a picker parameter builder.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerActivity
import com.pritalix.android.gallerypicker.ui.gallery.GalleryPickerComposeActivity

internal class GalleryIntent(
    private val count: Int,
    private val selectedImages: ArrayList<Uri> = arrayListOf()
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        // The first argument is fixed at 3. The count and the already selected image URIs come
        // from the constructor, and selectedImages defaults to an empty list.
        val parameters = GalleryPickerActivity.ParamsBuilder(3, count, selectedImages)
        return GalleryPickerComposeActivity.newInstance(context, parameters)
    }

}
