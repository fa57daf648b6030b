/*
 * Merges a fetched AI keyword's summary, items, event section and button fields into the first
 * replay-cached search result and emits that same object again.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.SearchAiKeyword

/**
 * AI 추천 이벤트 리스트
 */
internal suspend fun SearchResultHomeViewModel.emitAiRecommendEvent(keyword: SearchAiKeyword) {
    // With an empty cache nothing happens; with a null keyword no fields change, yet the result is
    // still emitted.
    keywordFlowMutable.replayCache.firstOrNull()?.let { searchAiResult ->
        searchAiResult.keyword?.summary = keyword.summary
        searchAiResult.keyword?.items = keyword.items
        searchAiResult.keyword?.eventSectionTableHorizontal = keyword.eventSectionTableHorizontal
        searchAiResult.keyword?.buttonTitle = keyword.buttonTitle
        searchAiResult.keyword?.buttonScheme = keyword.buttonScheme
        keywordFlowMutable.emit(searchAiResult)
    }
}
