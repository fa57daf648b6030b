/*
 * Lays out string items in a wrapping row with fixed horizontal and vertical gaps. For each item
 * it works out whether the item is in the selected set. Drawing each chip is left to the caller's
 * itemContent.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.pritalix.com.core.ui.annotation.UnitComponent

@OptIn(ExperimentalLayoutApi::class)
@UnitComponent(
    message = "MultipleSelectChipUnit은 직접 사용이 권장되지 않습니다. MultipleSelectChipBlock을 사용하세요.",
)
@Composable
fun MultipleSelectChipUnit(
    items: List<String>,
    selectedItems: Set<String>,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    modifier: Modifier = Modifier,
    itemContent: @Composable (item: String, isSelected: Boolean) -> Unit,
){
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) {
        // Items appear in list order. Selection is matched by string value, so duplicate entries
        // share one selected state. Entries of selectedItems that are absent from items have no
        // effect.
        items.forEach { item ->
            val isSelected = selectedItems.contains(item)

            Box(
                modifier = Modifier.wrapContentWidth()
            ) {
                itemContent(item, isSelected)
            }
        }
    }
}
