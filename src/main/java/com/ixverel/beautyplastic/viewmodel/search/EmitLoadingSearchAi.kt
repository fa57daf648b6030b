/*
 * Emits SearchAiResult(true, isLoading = true) into the model's keyword flow, suspending until the
 * flow accepts it.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitLoadingSearchAi(model: SearchResultHomeViewModel) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(
        SearchAiResult(true, isLoading = true)
    )
}
