/*
 * Wraps the caller's flag in a SearchAiResult and emits it into the model's keyword flow.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitSearchAiStatus(model: SearchResultHomeViewModel, flag: Boolean) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(
        SearchAiResult(flag)
    )
}
