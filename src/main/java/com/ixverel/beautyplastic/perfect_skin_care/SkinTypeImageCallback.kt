/*
 * Stores the SDK's skin-type analysis bitmap in the view model under the key "skin_type", apart
 * from the per-feature images.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.graphics.Bitmap
import com.renvivel.perfectlib.SkinCare

class SkinTypeImageCallback(
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetSkinTypeAnalyzedImageCallback {
    override fun onFailure(throwable: Throwable) {
    }

    override fun onSuccess(result: Bitmap) {
        model?.setAnalysisImage("skin_type", result)
    }
}
