/*
 * Ignores the creation extras and builds the result view model, using RANKING mode when no mode is
 * given.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.lifecycle.viewmodel.CreationExtras

class ResultViewModelInitializer(private val mode: PerfectSkinCareMode?) : (CreationExtras) -> PerfectSkinCareResultViewModel {
    override fun invoke(p1: CreationExtras) = PerfectSkinCareResultViewModel(mode ?: PerfectSkinCareMode.RANKING)
}
