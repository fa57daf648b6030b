package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

/**
 * 자연어 추천 문장 chip의 클릭 액션입니다.
 * 전달받은 gettable의 SearchAiNaturalLanguage 처리기가 있으면 해당 문장을 넘깁니다.
 */
internal class NaturalLanguageClickAction(
    private val gettable: SearchAiNaturalLanguageGettable,
    private val query: String
) : () -> Unit {
    /**
     * 자연어 추천 문장 chip 클릭 콜백입니다.
     * chip이 품은 문장을 자연어 처리기에 전달합니다.
     */
    override fun invoke() {
        // When searchHandler is null the tap does nothing; otherwise the chip's own text goes as
        // the query.
        gettable.searchHandler?.invoke(query)
    }
}
