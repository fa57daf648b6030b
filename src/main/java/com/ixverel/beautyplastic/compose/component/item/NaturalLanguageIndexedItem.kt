package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

/**
 * 자연어 추천 문장을 Lazy column chip으로 렌더링하는 값입니다.
 * 전달받은 문장을 자연어 추천 chip으로 만들고 클릭 시 SearchAiNaturalLanguage 처리기로 문장이 전달되게 합니다.
 */
internal class NaturalLanguageIndexedItem(
    private val list: List<Any?>,
    private val gettable: SearchAiNaturalLanguageGettable
) {
    /**
     * 지정 index의 추천 문장을 chip 컴포넌트로 렌더링합니다.
     */
    @Composable
    fun renderNaturalLanguageItem(scope: LazyItemScope, index: Int) {
        // The cast throws if the item is not a String. The index is passed along because the chip
        // picks AI_1 for even and AI_2 for odd indexes.
        ButtonChipBlockComponent(
            SearchAiNaturalLanguageChip(
                index = index,
                text = list[index] as String,
                gettable = gettable
            )
        )
    }
}
