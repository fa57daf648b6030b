/*
 * Emits a lambda to the keyword channel that runs trackSchemeEvent on the model.
 */
package com.ixverel.beautyplastic.viewmodel.search

internal class ReloadList(
    private val model: SearchSchemeListViewModel,
) {
    suspend operator fun invoke() {
        model.keywordChannel.emit {
            SearchSchemeListViewModel.trackSchemeEvent(model)
            Unit
        }
    }
}
