/*
 * Stores one feature's analyzed bitmap in the view model under that feature's key.
 * PictureSetImageCallback creates one of these per feature in scope, so each image lands in its
 * own slot.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.graphics.Bitmap
import com.renvivel.perfectlib.SkinCare

class PerSkinImageCallback(
    private val key: String,
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetAnalyzedImageCallback {
    override fun onFailure(throwable: Throwable) {
    }

    override fun onSuccess(result: Bitmap) {
        model?.setAnalysisImage(key, result)
    }
}
