/*
 * Represents one before or after surgery photo, identified by its URI. Setting typical notifies a
 * badge callback and changes the file name the photo is saved under.
 */
package com.ixverel.beautyplastic.model.content.review

import android.net.Uri
import kotlin.properties.Delegates

class SurgeryPhoto(
    val path: Uri,
    val imageType: ImageType
) {

    /**
     * Assign this before typical changes, or the change goes unreported.
     */
    var typicalBadgeHandler: ((Boolean) -> Unit)? = null

    // Notifies the badge handler whenever the typical flag changes
    var typical: Boolean by Delegates.observable(
        initialValue = false,
        onChange = { _, _, newValue ->
            typicalBadgeHandler?.invoke(newValue)
        }
    )

    enum class ImageType {
        BEFORE, AFTER
    }

    fun getImageFileName(): String {
        return if (typical) "main_image.jpg" else "image.jpg"
    }

    /**
     * Only path and imageType decide equality, so typical and the handler are ignored; hashCode
     * uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        val o = other as? SurgeryPhoto
        return path == o?.path && o?.imageType == imageType
    }

    override fun hashCode(): Int =
        path.hashCode() * 31 + imageType.hashCode() * 31

    override fun toString(): String =
        "SurgeryPhoto(path=$path, imageType=$imageType)"
}
