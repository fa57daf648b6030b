/*
 * Compose layouts that place composable items side by side. ColumnedFlowRowGroup splits a list
 * into rows of equal-width cells, DividedRowGroup puts an optional separator between items, and
 * FlowRowGroup passes its settings straight to the accompanist FlowRow. RowGroupPreview stacks
 * sample uses of the first two inside PreviewColumn.
 */
package com.ixverel.beautyplastic.compose.component.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.ixverel.beautyplastic.compose.component.unit.DotDividerComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.VerticalDividerUnitComponent
import com.ixverel.beautyplastic.extension.toArrayList

@Composable
fun ColumnedFlowRowGroup(
    items: List<@Composable () -> Unit> = listOf(),
    itemsPerRow: Int = 3,
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp
) {
    // The working list is drained from the front as rows are built, and the loop below stops once
    // it is empty.
    val itemsList = items.toArrayList()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // Take up to itemsPerRow items per row until all items are placed
        while (itemsList.isNotEmpty()) {
            val rowItems = arrayListOf<@Composable (() -> Unit)>()
            // Takes up to itemsPerRow items from the front, so only the last row can be short.
            repeat(itemsPerRow) {
                itemsList.removeFirstOrNull()?.run { rowItems.add(this) }
            }
            // Skips the Row when nothing was taken, so no empty row gets vertical spacing.
            if (rowItems.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.Top
                ) {
                    // Always lays out itemsPerRow boxes of weight 1f, even in a short row, so
                    // cells keep the same width in every row. For example, 7 items at 3 per row
                    // give rows of 3, 3 and 1, and the last row has two empty boxes after its one
                    // item.
                    repeat(itemsPerRow) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight(),
                            contentAlignment = Alignment.TopStart
                        ) { rowItems.removeFirstOrNull()?.let { it() } }
                    }
                }
            }
        }
    }
}

@Composable
fun DividedRowGroup(
    modifier: Modifier = Modifier,
    contentList: List<@Composable () -> Unit>,
    type: RowDividerType = RowDividerType.NONE,
    spacing: Dp = 6.dp
) {
    // IntrinsicSize.Min fixes the row height to the tallest child's minimum intrinsic height, so
    // children that fill the height stretch to match it.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A separator is drawn before every item except the first, so n items get n - 1
        // separators, and none for NONE.
        contentList.forEachIndexed { index, unit ->
            if (index != 0)
                when (type) {
                    RowDividerType.DOT -> DotDividerComponent()
                    RowDividerType.LINE -> VerticalDividerUnitComponent(thickness = 4.dp)
                    RowDividerType.NONE -> {}
                }
            unit()
        }
    }
}

@Composable
fun FlowRowGroup(
    modifier: Modifier = Modifier,
    mode: SizeMode = SizeMode.Wrap,
    alignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    lastLineAlignment: MainAxisAlignment = alignment,
    content: @Composable () -> Unit
) {
    // The arguments are positional, so their order must match FlowRow's parameter order.
    FlowRow(
        modifier, mode, alignment,
        mainAxisSpacing, crossAxisAlignment,
        crossAxisSpacing, lastLineAlignment,
        content
    )
}

@Preview(showBackground = true)
@Composable
fun RowGroupPreview() {
    val contentList: List<@Composable () -> Unit> = listOf(
        { Text(text = "12345") },
        { Text(text = "1234567") },
        { Text(text = "1234567") }
    )
    PreviewColumn(
        {
            // The empty third lambda still takes a weighted cell, which leaves a blank column in
            // the row.
            ColumnedFlowRowGroup(
                items = listOf(
                    { Text(text = "12") },
                    { Text(text = "12") },
                    { }
                )
            )
        },
        {
            DividedRowGroup(
                contentList = contentList,
                type = RowDividerType.NONE
            )
        },
        {
            DividedRowGroup(
                contentList = contentList,
                type = RowDividerType.DOT
            )
        },
        {
            DividedRowGroup(
                contentList = contentList,
                type = RowDividerType.LINE
            )
        }

    )
}
