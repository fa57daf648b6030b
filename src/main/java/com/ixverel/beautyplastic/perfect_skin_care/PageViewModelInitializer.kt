/*
 * Ignores the creation extras and builds a page view model for the stored url path.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.lifecycle.viewmodel.CreationExtras

class PageViewModelInitializer(private val urlPath: String) : (CreationExtras) -> PerfectSkinCareResultPageViewModel {
    override fun invoke(p1: CreationExtras) = PerfectSkinCareResultPageViewModel(urlPath)
}
