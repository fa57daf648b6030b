package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableIntState

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.model.content.etc.TagAiDetailGettable

/**
 * 자연어 태그를 버튼 chip 블록으로 렌더링하는 값입니다.
 * 전달받은 TagAiDetailGettable의 제목과 선택 상태를 반영한 MEDIUM 버튼 chip을 만들고,
 * 클릭 시 이미 선택된 index를 다시 누른 경우가 아니라면 선택 index를 갱신한 뒤
 * 태그 상세 액션을 실행합니다.
 */
internal class SearchAiTagChip(
    private val gettable: TagAiDetailGettable,
    private val selectedIndex: MutableIntState,
    private val index: Int
) : ButtonChipDataProvider {
    /**
     * 태그 chip data를 만들고 클릭 시 태그 gettable의 상세 액션이 있으면 실행합니다.
     */
    override fun createChip(): ButtonChipData = ButtonChipData(
        text = gettable.GetTitle(),
        buttonSize = Size.MEDIUM,
        buttonType = if (gettable.isChecked) ButtonChipColorType.COMMON_9 else ButtonChipColorType.COMMON_3,
        outlined = !gettable.isChecked,
        onClick = {
            if (selectedIndex.intValue == index) {
                // Tapping the already selected index returns here. Otherwise selectedIndex is set
                // first and detailAction runs only if non-null, so a null action still changes the
                // selection.
                return@ButtonChipData
            }
            selectedIndex.intValue = index
            gettable.detailAction?.invoke()
        }
    )
}
