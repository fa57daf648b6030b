/*
 * Pushes SearchAiResult(false) into the model's keyword flow through getKeywordFlowMutableFor, the
 * same as emitEmptySearchAi.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitEmptySearchAiSecondBranch(model: SearchResultHomeViewModel) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(
        SearchAiResult(false)
    )
}
