package com.pritalix.scanner.ui

import android.net.Uri
import com.pritalix.scanner.domain.ScanError

/**
 * The picker a scan opens to choose one gallery image: exactly one of the callbacks answers each
 * show, and hide drops a pending pick.
 */
interface GalleryPickerUI {
    fun show(onImageSelected: (Uri) -> Unit, onCancel: () -> Unit, onError: (ScanError) -> Unit)

    fun hide()
}
