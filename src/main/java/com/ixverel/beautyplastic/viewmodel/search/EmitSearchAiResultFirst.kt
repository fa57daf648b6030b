/*
 * Forwards the caller's ready-made SearchAiResult unchanged into the model's mutable keyword flow.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitSearchAiResultFirst(model: SearchResultHomeViewModel, result: SearchAiResult) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(result)
}
