/*
 * Lays out the options of a SingleSelectFilterState as outlined buttons in a two-column grid and
 * reports the tapped option's value through onSelect. An option is highlighted when its value
 * equals state.selectedValue, so the highlight moves only when the caller supplies a new
 * selectedValue.
 */
package app.filter.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.ButtonDefaultText
import app.filter4.SingleSelectFilterState
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule.ColorSet

/**
 * 단일 선택 필터 컨텐츠
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SingleSelectFilterContent(
    state: SingleSelectFilterState,
    onSelect: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // With at most two items per row, each weighted 1f, every row has two equal cells.
        // Vertical gaps come from each cell's bottom padding.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 2
        ) {
            // Buttons follow the list order, left to right and then top to bottom. For example,
            // five options give rows (1,2), (3,4) and (5, spacer).
            state.options.forEach { option ->
                val isSelected = option.value == state.selectedValue
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 8.dp)
                ) {
                    // onClick is remembered per onSelect and option, so each button keeps the same
                    // lambda across recompositions.
                    ButtonDefaultText(
                        type = ButtonDefault.Type.OUTLINE,
                        size = ButtonDefault.Size.LARGE,
                        color = if (isSelected) ColorSet.NEUTRAL_DEFAULT else ColorSet.NEUTRAL_SOFT,
                        text = option.label,
                        onClick = remember(onSelect, option) { { onSelect(option.value) } }
                    )
                }
            }
            // 홀수 개일 때 마지막 줄의 빈 칸을 채움
            if (state.options.size % 2 == 1) {
                // For an odd count such as 3, the spacer fills the second slot of the last row so
                // that the lone button keeps half the width instead of stretching across the full
                // row.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
