package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

/**
 * 검색 AI 무응답 안내 문장 목록의 항목을 Lazy column chip으로 렌더링하는 값입니다.
 * 전달받은 문자열 데이터를 버튼 chip으로 만들어 표시합니다.
 */
internal class NoAnswerIndexedItem(
    private val list: List<Any?>,
    private val gettable: SearchAiNaturalLanguageGettable
) {
    /**
     * 지정 index의 안내 문장 항목을 chip 컴포넌트로 렌더링합니다.
     */
    @Composable
    fun renderNoAnswerItem(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a String. The index, text and gettable
        // go to SearchAiTextChip as given.
        ButtonChipBlockComponent(
            SearchAiTextChip(
                index = index,
                text = list[index] as String,
                gettable = gettable
            )
        )
    }
}
