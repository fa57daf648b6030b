/*
 * Runs on a page view model: it subscribes to updates first, then loads data only if the list is
 * empty.
 */
package com.ixverel.beautyplastic.perfect_skin_care

object PageViewModelSideEffect : (PerfectSkinCareResultPageViewModel) -> Unit {
    override fun invoke(it: PerfectSkinCareResultPageViewModel) {
        it.subscribeUpdate()
        it.initDataListIfEmpty()
    }
}
