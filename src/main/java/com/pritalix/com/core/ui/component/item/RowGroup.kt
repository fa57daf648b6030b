/*
 * Lays out lists of composable items as rows and grids for the shared UI components.
 * DividedRowGroup puts one line of items in a row with optional dividers between them.
 * ArrangedFlowRowGroup, ArrangedFlowColumnGroup and EqualSpacedFlowRowGroup each take items off
 * the front of itemList in chunks of a fixed size, using removeFirstOrNull, until itemList is
 * empty. They lay out each chunk as one row or column and put a spacer divider between chunks.
 * FlowRowGroup only passes its settings on to the Accompanist FlowRow.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.DotDividerUnit
import com.pritalix.com.core.ui.component.unit.HorizontalDividerUnit
import com.pritalix.com.core.ui.component.unit.VerticalDividerUnit
import com.ixverel.beautyplastic.extension.toArrayList
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.MaterialTheme

/**
 * Draws every item in one row and puts a divider chosen by type before each item except the first;
 * because the dividers are children of the row too, spacedBy adds spacing on both sides of each
 * one, so two items with the default 6.dp are split by 6.dp, the divider and 6.dp.
 */
@Composable
fun DividedRowGroup(
    modifier: Modifier = Modifier,
    contentList: List<@Composable () -> Unit>,
    type: RowDividerType = RowDividerType.NONE,
    dividerColor: Color = MaterialTheme.colorScheme.outlineVariant,
    spacing: Dp = 6.dp
) {
    // IntrinsicSize.Min gives the row a finite height equal to its tallest child's minimum
    // intrinsic height, so a child that fills its height has a bounded size to fill.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        contentList.forEachIndexed { index, item ->
            if (index != 0) {
                when (type) {
                    RowDividerType.LINE -> {
                        VerticalDividerUnit(thickness = 1.dp, spacing = 4.dp, null, solidColor = dividerColor)
                    }
                    RowDividerType.DOT -> {
                        DotDividerUnit(size = 3.dp, solidColor = dividerColor)
                    }
                    // With NONE only the spacedBy spacing separates the items.
                    RowDividerType.NONE -> {

                    }
                }
            }
            item()
        }
    }
}

/**
 * Places the items in rows of itemsPerColumn equal-width cells. rowSpacing sets the width of the
 * dividers between cells and columnSpacing the height of the dividers between rows, both drawn in
 * dividerColor.
 */
@Composable
fun ArrangedFlowRowGroup(
    modifier: Modifier = Modifier,
    // 아이템 전체
    contentList: List<@Composable () -> Unit> = listOf(),
    // 열당 아이템 갯수
    itemsPerColumn: Int = 3,
    // row 간격
    rowSpacing: Dp = 8.dp,
    // column 간격
    columnSpacing: Dp = 8.dp,
    dividerColor: Color = Color.Transparent,
    ) {
    val itemList = contentList.toArrayList()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each pass takes at most itemsPerColumn items, so itemsPerColumn must be at least 1 for
        // itemList to shrink and the loop to end; an empty contentList draws nothing.
        while (itemList.isNotEmpty()) {
            // itemList still has the full contentList size only before the first row is taken, so
            // the divider goes between rows and never above the first one.
            if (itemList.size != contentList.size) {
                HorizontalDividerUnit(thickness = columnSpacing, spacing = 0.dp, null, solidColor = dividerColor)
            }
            val column = arrayListOf<@Composable () -> Unit>()
            (0 until itemsPerColumn).forEach { _ ->
                itemList.removeFirstOrNull()?.let {
                    column.add(it)
                }
            }
            // A short last row still gets itemsPerColumn cells; with 7 items and 3 per row the
            // rows hold 3, 3 and 1 items, and the last row has two empty cells.
            if (column.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    (0 until itemsPerColumn).forEach { index ->
                        if (index != 0) {
                            VerticalDividerUnit(thickness = rowSpacing, spacing = 0.dp, null, solidColor = dividerColor)
                        }
                        val item = column.removeFirstOrNull()
                        // weight(1f) gives every cell the same share of the row width, so the
                        // cells line up across rows even when a row is short.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentSize()
                        ) {
                            item?.let { it() }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Is the same layout turned on its side: chunks of itemsPerRow items become columns placed side by
 * side. Each column is split into itemsPerRow equal-height cells, with 5 items and 3 per column
 * giving [1,2,3] and [4,5,empty]. rowSpacing sets the width of the dividers between columns and
 * columnSpacing the height of the dividers between cells.
 */
@Composable
fun ArrangedFlowColumnGroup(
    modifier: Modifier = Modifier,
    // 아이템 전체
    contentList: List<@Composable () -> Unit> = listOf(),
    // 행당 아이템 갯수
    itemsPerRow: Int = 3,
    // row 간격
    rowSpacing: Dp = 8.dp,
    // colunm 간격
    columnSpacing: Dp = 8.dp,
    dividerColor: Color = Color.Transparent,
) {

    val itemList = contentList.toArrayList()
    // The intrinsic height gives each Column a bounded height, so the weight(1f) cells inside it
    // can share that height equally.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        while (itemList.isNotEmpty()) {
            // Puts the divider between columns and never before the first, using the same size
            // test as the row version.
            if (itemList.size != contentList.size) {
                VerticalDividerUnit(thickness = rowSpacing, spacing = 0.dp, null, solidColor = dividerColor)
            }
            val row = arrayListOf<@Composable () -> Unit>()
            (0 until itemsPerRow).forEach { _ ->
                itemList.removeFirstOrNull()?.let {
                    row.add(it)
                }
            }
            if (row.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    (0 until itemsPerRow).forEach { index ->
                        if (index != 0) {
                            HorizontalDividerUnit(thickness = columnSpacing, spacing = 0.dp, null, solidColor = dividerColor)
                        }
                        val item = row.removeFirstOrNull()
                        // Missing items leave empty weighted boxes, so a short column keeps the
                        // cell heights of full ones.
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            item?.let { it() }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps the row, column and last-line settings one to one onto FlowRow; the last line uses the same
 * alignment as the other lines unless lineAlignment is given.
 */
@Composable
fun FlowRowGroup(
    modifier: Modifier = Modifier,
    // 배치 사이즈
    mode: SizeMode = SizeMode.Wrap,
    // row 배치
    alignment: MainAxisAlignment = MainAxisAlignment.Start,
    // row 간격
    mainSpacing: Dp = 0.dp,
    // column 배치
    crossAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossSpacing: Dp = 0.dp,
    // 마지막 row 배치
    lineAlignment: MainAxisAlignment = alignment,
    content: @Composable () -> Unit,
) {
    FlowRow(
        modifier = modifier,
        mainAxisSize = mode,
        mainAxisAlignment = alignment,
        mainAxisSpacing = mainSpacing,
        crossAxisAlignment = crossAlignment,
        crossAxisSpacing = crossSpacing,
        lastLineMainAxisAlignment = lineAlignment,
        content = content
    )
}

/**
 * Places the items in rows of itemsPerRow spread with SpaceBetween. It pads the list with
 * invisible placeholders so the last row also has itemsPerRow entries, which keeps its items lined
 * up with the columns above.
 */
@Composable
fun EqualSpacedFlowRowGroup(
    modifier: Modifier = Modifier,
    // 아이템 전체
    contentList: List<@Composable () -> Unit> = listOf(),
    // 열당 아이템 갯수
    itemsPerRow: Int = 5,
    // colunm 간격
    columnSpacing: Dp = 8.dp,
    dividerColor: Color = Color.Transparent,

    ) {
    val itemList = contentList.toArrayList()

    // itemsPerRow must be positive, because zero makes this modulo throw. For example, 7 items
    // with 5 per row give remain 2 and append 3, so the 10 entries fill two full rows.
    val remain = itemList.size % itemsPerRow
    val append = if (remain != 0) itemsPerRow - remain else 0
    if (remain != 0) {
        (0 until append).forEach { _ ->
            // 마지막 행을 채우는 보이지 않는 아이템 (클릭 차단)
            itemList.add {
                // The placeholder draws the first item fully transparent at its minimum intrinsic
                // size, so it takes up about the same space as a real item in the SpaceBetween
                // layout.
                Box(modifier = Modifier
                    .alpha(0f)
                    .width(IntrinsicSize.Min)
                    .height(IntrinsicSize.Min)
                ) {
                    contentList.firstOrNull()?.let { it() }
                    // This overlay covers the invisible copy and takes its clicks with a no-op, so
                    // the hidden item does not react to taps.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(onClick = {})
                    )
                }
            }
        }

    }
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        while (itemList.isNotEmpty()) {
            // Before the first row is taken, itemList holds the original items plus the
            // placeholders, so the comparison adds append.
            if (itemList.size != contentList.size + append) {
                HorizontalDividerUnit(thickness = columnSpacing, spacing = 0.dp, null, solidColor = dividerColor)
            }
            val row = arrayListOf<@Composable () -> Unit>()
            (0 until itemsPerRow).forEach { _ ->
                itemList.removeFirstOrNull()?.let {
                    row.add(it)
                }
            }
            if (row.isNotEmpty()) {
                // SpaceBetween puts the first and last entry at the row edges and spreads the
                // rest, so equal-count rows give matching columns.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    (0 until itemsPerRow).forEach { index ->
                        row.removeFirstOrNull()?.let { item ->
                            item()
                        }
                    }
                }
            }
        }
    }
}
