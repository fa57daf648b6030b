package com.pritalix.android.gallerypicker.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One gallery image: its MediaStore id, the bucket (album) it sits in and its content uri. The
 * selection flag and its 1-based order (0 while unselected) change as the user picks images.
 */
@Parcelize
data class Image(
    val id: Long,
    val bucketName: String,
    val imagePath: Uri,
    var isSelected: Boolean = false,
) : Parcelable {
    @IgnoredOnParcel
    var selectOrderNumber: Int = 0

    val uri: Uri get() = imagePath
}
