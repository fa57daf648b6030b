/*
 * Puts a section table and optional button scheme and title into the first replay-cached AI
 * result, then emits that object again. Its category is the target when set, otherwise its
 * hospital; with neither, nothing changes but it is still emitted.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

/**
 * AI 카테고리 / 병원 셋팅(push)
 */
internal suspend fun SearchResultHomeViewModel.emitSearchAiContent(sectionTable: SectionTableHorizontal, buttonScheme: String?, buttonTitle: String?) {
    keywordFlowMutable.replayCache.firstOrNull()?.let { searchAiResult ->
        if (searchAiResult.category != null) {
            searchAiResult.category?.sectionTableHorizontal = sectionTable
            // A null argument keeps the earlier scheme or title instead of clearing it.
            buttonScheme?.let {
                searchAiResult.category?.buttonScheme = buttonScheme
            }
            buttonTitle?.let {
                searchAiResult.category?.buttonTitle = buttonTitle
            }
        } else if (searchAiResult.hospital != null) {
            searchAiResult.hospital?.sectionTableHorizontal = sectionTable
            buttonScheme?.let {
                searchAiResult.hospital?.buttonScheme = buttonScheme
            }
            buttonTitle?.let {
                searchAiResult.hospital?.buttonTitle = buttonTitle
            }
        }

        keywordFlowMutable.emit(searchAiResult)
    }
}
