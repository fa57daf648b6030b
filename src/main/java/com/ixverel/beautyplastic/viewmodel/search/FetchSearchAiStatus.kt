package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiResult

/**
 * AI 검색 결과를 초기 상태로 내보냄
 */
internal suspend fun SearchResultHomeViewModel.emitSearchAiStatus() {
    // Seeds the value that the other emitters read back from replayCache and update.
    keywordFlowMutable.emit(SearchAiResult(false))
}
