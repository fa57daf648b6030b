/*
 * Feeds the SDK's per-feature reports to the view model. On failure, the list is set to empty and
 * the error flag is raised; SkinTypesCallback does not raise that flag.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.renvivel.perfectlib.SkinAnalysisData
import com.renvivel.perfectlib.SkinCare
import kotlin.collections.emptyList

class ReportsCallback(
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.GetReportsCallback {
    override fun onFailure(throwable: Throwable) {
        model?.setSkinCareInfoList(emptyList())
        model?.errorState?.value = true
    }

    override fun onSuccess(reports: List<SkinAnalysisData>) {
        model?.setSkinCareInfoList(reports)
    }
}
