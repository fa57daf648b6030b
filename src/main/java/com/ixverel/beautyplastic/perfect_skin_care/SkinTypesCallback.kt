/*
 * Passes the SDK's skin-type results to the view model. A failed request sets an empty list and,
 * unlike ReportsCallback, raises no error flag.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.renvivel.perfectlib.SkinCare
import com.renvivel.perfectlib.SkinTypeAnalysisData
import kotlin.collections.emptyList

class SkinTypesCallback(
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetSkinTypesCallback {
    override fun onFailure(throwable: Throwable) {
        model?.setSkinTypeList(emptyList())
    }

    override fun onSuccess(reports: List<SkinTypeAnalysisData>) {
        model?.setSkinTypeList(reports)
    }
}
