/*
 * Emits a SearchAiResult built with false into the model's mutable keyword flow, suspending until
 * it is accepted.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitEmptySearchAi(model: SearchResultHomeViewModel) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(
        SearchAiResult(false)
    )
}
