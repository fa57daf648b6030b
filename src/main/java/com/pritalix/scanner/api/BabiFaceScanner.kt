/*
 * Lets the user pick an image from the gallery and decodes it into a Bitmap, which it reports
 * through success and error callbacks. startScan passes its callbacks to GalleryPickerUI.show. The
 * BitmapDecoder, which defaults to ContentBitmapDecoder on the same context, turns the chosen Uri
 * into the result.
 */
package com.pritalix.scanner.api

import android.content.Context
import app.image.decoder.BitmapDecoder
import app.image.decoder.ContentBitmapDecoder
import com.pritalix.scanner.domain.ErrorCode
import com.pritalix.scanner.domain.ResultType
import com.pritalix.scanner.domain.ScanError
import com.pritalix.scanner.domain.ScanResult
import com.pritalix.scanner.ui.GalleryPickerUI

class BabiFaceScanner(
  private val context : Context,
  val galleryPickerUI: GalleryPickerUI,
  val resultType: ResultType = ResultType.IMAGE_ONLY,
  private val galleryImageSource: BitmapDecoder = ContentBitmapDecoder(context)
) {

  init {
    // Any value other than IMAGE_ONLY throws IllegalArgumentException, so the object is never
    // built.
    require(resultType == ResultType.IMAGE_ONLY) {
      "MVP에서는 IMAGE_ONLY만 지원합니다. LANDMARKS_ONLY와 IMAGE_AND_LANDMARKS는 추후 지원 예정입니다."
    }
  }

  fun startScan(
    onSuccess: (ScanResult) -> Unit,
    onError: (ScanError) -> Unit
  ) {
    // Cancelling and a failed decode both become a ScanError, and errors from the picker go
    // straight to onError.
    galleryPickerUI.show(
      onImageSelected = { uri ->
        // Uri로부터 Bitmap 생성
        val bitmap = galleryImageSource.loadBitmap(uri)
        if (bitmap != null) {
          onSuccess.invoke(ScanResult.ImageOnly(bitmap, uri))
        } else {
          // A null bitmap from the decoder is reported as INVALID_IMAGE with no cause attached.
          onError.invoke(
            ScanError(
              code = ErrorCode.INVALID_IMAGE,
              message = "선택한 이미지를 로드할 수 없습니다"
            )
          )
        }
      },
      onCancel = {
        onError.invoke(
          ScanError(
            code = ErrorCode.USER_CANCELLED,
            message = "사용자가 이미지 선택을 취소했습니다"
          )
        )
      },
      onError = onError
    )
  }
}
