package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.search.SearchAiHospitalGettable

/**
 * 자연어 병원 선택 항목을 버튼 chip 블록으로 변환하는 값입니다.
 * 전달받은 TagAIDetail의 제목과 선택 상태로 MEDIUM chip 색상과 외곽선을 계산하고
 * 클릭 시 지정 index를 선택 상태로 반영한 뒤 상세 액션과 gettable의 선택 처리를 실행합니다.
 */
internal class SearchAiHospitalChip(
    private val detail: TagAIDetail,
    private val selectedState: State<Boolean>,
    private val selectedIndex: MutableIntState,
    private val index: Int,
    private val gettable: SearchAiHospitalGettable
) : ButtonChipDataProvider {
    /**
     * 병원 선택 chip data를 만들고 클릭 시 gettable의 선택 처리가 실행되게 합니다.
     * 이미 선택된 index를 다시 누르면 아무것도 하지 않습니다.
     */
    override fun createChip(): ButtonChipData {
        // The selected value is read once and drives both color type and outline, so the two
        // always agree within one chip data.
        val checked = isSelectedState(selectedState)
        return ButtonChipData(
            text = detail.GetTitle(),
            size = Size.MEDIUM,
            type = if (checked) ButtonChipColorType.COMMON_9 else ButtonChipColorType.COMMON_3,
            outlined = !checked,
            onClick = {
                if (selectedIndex.intValue == index) {
                    // Tapping the already selected index returns here, so detailAction and the
                    // gettable's setSelectedCategoryIndex run only when the selection changes.
                    // selectedIndex is set before either callback runs.
                    return@ButtonChipData
                }
                selectedIndex.intValue = index
                detail.detailAction.invoke()
                gettable.setSelectedCategoryIndex(index)
            }
        )
    }
}
