/*
 * Picker constants: a 0–255 permission request code from the class hash, the image-read permission
 * for the running API level, and the result extra key.
 */
package com.pritalix.android.gallerypicker.ui.gallery

import android.Manifest
import android.os.Build

internal val REQUEST_PERMISSION_CODE = GalleryPickerActivity::class.java.hashCode().and(0xff)

/**
 * From Android 13 on, image access uses READ_MEDIA_IMAGES instead of storage read.
 */
internal val READ_FILE_PERMISSION = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
    else -> Manifest.permission.READ_EXTERNAL_STORAGE
}

const val EXTRA_SELECT_IMAGE = "extra_select_image"
