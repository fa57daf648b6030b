/*
 * Parcelable image record that exposes its small image, scheme and surgery type through
 * ImageGettable.
 */
package com.pritalix.android.data.image

import android.os.Parcelable
import com.pritalix.android.data.ImageGettable
import com.pritalix.android.data.Model
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val id: String?,
    val type: String?,
    val scheme: String?,
    val image: String? = null,
    val smallImage: String? = null,
    val surgery: ImageGettable.SurgeryType? = null,
    val isMain: Boolean? = null
) : Model, Parcelable, ImageGettable {
    /**
     * Returns smallImage rather than image, so this is null when only the full image is set.
     */
    override fun GetImage(): String? = smallImage
    override fun GetScheme(): String? = scheme
    override fun GetSurgeryType(): ImageGettable.SurgeryType? = surgery
}
