/*
 * Copies the skin age from the SDK's overall-score result into the view model and discards the
 * score.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.renvivel.perfectlib.SkinCare

class OverallScoreCallback(
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetOverallScoreCallback {
    override fun onFailure(throwable: Throwable) {
        // -1 stands in for the age when the request fails.
        model?.setSkinAge(-1)
    }

    override fun onSuccess(score: Int, skinAge: Int) {
        model?.setSkinAge(skinAge)
    }
}
