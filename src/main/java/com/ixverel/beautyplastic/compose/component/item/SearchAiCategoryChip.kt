package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.search.SearchAiCategoryData
import com.ixverel.beautyplastic.model.content.search.SearchAiCategoryGettable

/**
 * 자연어 답변 카테고리를 버튼 chip 블록으로 변환하는 값입니다.
 * 선택 상태를 읽어 색상과 외곽선 상태를 계산하고
 * 클릭 시 선택 index를 반영한 뒤 카테고리 액션과 gettable의 선택 처리를 실행합니다.
 */
internal class SearchAiCategoryChip(
    private val data: SearchAiCategoryData,
    private val checkedState: State<Boolean>,
    private val selectedIndex: MutableIntState,
    private val index: Int,
    private val gettable: SearchAiCategoryGettable
) : ButtonChipDataProvider {
    /**
     * 카테고리 chip data를 만들고 클릭 시 gettable의 선택 처리가 실행되게 합니다.
     * 이미 선택된 index를 다시 누르면 아무것도 하지 않습니다.
     */
    override fun createChip(): ButtonChipData {
        // The checked value is read once and drives both color type and outline, so the two always
        // agree within one chip data.
        val checked = isCheckedState(checkedState)
        return ButtonChipData(
            text = data.name,
            size = Size.MEDIUM,
            type = if (checked) ButtonChipColorType.COMMON_9 else ButtonChipColorType.COMMON_3,
            outlined = !checked,
            onClick = {
                if (selectedIndex.intValue == index) {
                    // Tapping the already selected index returns here, so detailAction and
                    // setSelectedCategoryIndex run only when the selection changes. selectedIndex
                    // is set before either callback runs.
                    return@ButtonChipData
                }
                selectedIndex.intValue = index
                data.detailAction.invoke()
                gettable.setSelectedCategoryIndex(index)
            }
        )
    }
}
