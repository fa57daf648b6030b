/*
 * Asks the model to fetch result data, then collects its UI state within the activity's lifecycle
 * scope.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ScreenSideEffectAction(
    private val model: PerfectSkinCareResultViewModel,
    private val activity: PerfectSkinCareResultActivity,
) : (PerfectSkinCareResultViewModel) -> Unit {

    override fun invoke(screenSideEffect: PerfectSkinCareResultViewModel) {
        model.fetchResultData()
        activity.lifecycleScope.launch {
            model.uiState.collect {
                // On each emission, true is pushed again whenever the current value holds a
                // non-null indexDataList.
                if (model.uiState.value.indexDataList != null) {
                    activity.customUblPageEventCondition.onNext(true)
                }
            }
        }
    }
}
