package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable

import resources.Icons

/**
 * 자연어 답변의 추천 문장을 작은 버튼 chip 블록으로 변환하는 값입니다.
 * 전달받은 index와 문장으로 AI 아이콘과 교차 색상을 붙이고 클릭 시
 * SearchAiNaturalLanguage 처리기가 있으면 해당 문장을 넘깁니다.
 */
internal class SearchAiNaturalLanguageChip(
    private val index: Int,
    private val text: String,
    private val gettable: SearchAiNaturalLanguageGettable
) : ButtonChipDataProvider {
    /**
     * 자연어 추천 chip data를 만들고 클릭 시 gettable의 콜백이 실행되게 합니다.
     * 짝수 index는 AI_1, 홀수 index는 AI_2 색상을 사용합니다.
     */
    override fun getButtonChipData(): ButtonChipData = ButtonChipData(
        text = text,
        buttonSize = Size.SMALL,
        leftIcon = Icons.aiSuggestion,
        buttonType = if (index % 2 == 0) ButtonChipColorType.AI_1 else ButtonChipColorType.AI_2,
        onClick = NaturalLanguageClickAction(
            gettable = gettable,
            query = text
        )
    )
}
