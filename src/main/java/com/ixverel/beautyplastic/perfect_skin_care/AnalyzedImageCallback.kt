/*
 * Stores the SDK's analyzed bitmap in the view model under the key "all"; if the model is null,
 * the result is dropped.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.graphics.Bitmap
import com.renvivel.perfectlib.SkinCare

class AnalyzedImageCallback(
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetAnalyzedImageCallback {
    override fun onFailure(t: Throwable) {
    }

    override fun onSuccess(result: Bitmap) {
        model?.setAnalysisImage("all", result)
    }
}
