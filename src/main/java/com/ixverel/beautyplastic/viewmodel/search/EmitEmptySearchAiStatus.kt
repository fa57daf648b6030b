/*
 * Pushes SearchAiResult(false) into the given model's keyword flow, with the same effect as
 * emitEmptySearchAi.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitEmptySearchAiStatus(model: SearchResultHomeViewModel) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(
        SearchAiResult(false)
    )
}
