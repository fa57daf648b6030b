/*
 * Sealed scan result; ImageOnly holds the decoded Bitmap and its source Uri.
 */
package com.pritalix.scanner.domain

import android.graphics.Bitmap
import android.net.Uri

sealed class ScanResult {
  data class ImageOnly(
    val image: Bitmap,
    val sourceUri: Uri
  ) : ScanResult()
}
