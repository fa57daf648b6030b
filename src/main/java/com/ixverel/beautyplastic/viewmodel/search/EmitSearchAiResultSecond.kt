/*
 * Passes the caller's SearchAiResult as is into the model's keyword flow, as
 * emitSearchAiResultFirst does.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

suspend fun emitSearchAiResultSecond(model: SearchResultHomeViewModel, result: SearchAiResult) {
    SearchResultHomeViewModel.getKeywordFlowMutableFor(model).emit(result)
}
