/*
 * Once the SDK accepts an image, this fires every analysis request on the thread pool. Each result
 * goes through its own callback into the shared view model. If setImage fails, the model's error
 * flag is raised instead.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.os.AsyncTask
import com.renvivel.perfectlib.SkinCare
import kotlin.collections.emptyList

class PictureSetImageCallback(
    private val fragment: PerfectSkinCareCaptureActivity.Page2Fragment,
    private val model: PerfectSkinCareCaptureViewModel?
) : SkinCare.SetImageCallback {
    override fun onFailure(throwable: Throwable) {
        model?.errorState?.value = true
    }

    override fun onSuccess() {
        // The work runs off the calling thread, and each request is skipped if instances or
        // skinCare is null.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            // get skin care reports
            fragment.instances?.skinCare?.getReports(
                fragment.instances?.skinCare?.availableFeatures ?: emptyList(),
                ReportsCallback(model)
            )

            // Example: available [a, b, c] minus excluded [b] gives scope [a, c]. With a null
            // model, nothing is excluded.
            val scope = (fragment.instances?.skinCare?.availableFeatures ?: emptyList()) - (model?.exceptFeatures ?: emptyList()).toSet()

            // get analyzed image
            fragment.instances?.skinCare?.getAnalyzedImage(scope, AnalyzedImageCallback(model))

            // Each feature in scope also gets its own request keyed by its name, so [a, c] yields
            // images under a and c as well as "all".
            scope.forEach { scope ->
                fragment.instances?.skinCare?.getAnalyzedImage(listOf(scope), PerSkinImageCallback(scope, model))
            }
            fragment.instances?.skinCare?.getOverallScore(OverallScoreCallback(model))

            fragment.instances?.skinCare?.getSkinTypes(SkinTypesCallback(model))

            fragment.instances?.skinCare?.getSkinTypeAnalyzedImage(SkinTypeImageCallback(model))
        }
    }
}
