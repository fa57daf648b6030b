/*
 * Lays out lists of composable items in groups: one row with optional dividers between items,
 * grids that fill rows or columns of a fixed size with weighted cells and divider lines, a grid
 * whose last row is padded with invisible copies of the first item, and a pass-through to
 * accompanist FlowRow. The grid builders work on the list from toArrayList and pop up to
 * columnCount items at a time during composition until it is empty. They compare its size to the
 * input size to skip the divider before the first row or column. A preview renders each variant
 * over the same seven items.
 */
package com.ixverel.beautyplastic.compose.component._etc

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.toArrayList
import app.badge.DividerBlock
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

/**
 * Emits a divider before each item except the first, and nothing between items with NONE. Because
 * spacedBy spaces all children, a DOT or LINE divider gets spacing on both sides. Items then sit
 * twice the spacing apart plus the divider's width, while with NONE they sit one spacing apart.
 */
@Composable
fun DividedRowGroup(
    modifier: Modifier = Modifier,
    contentList: List<@Composable (() -> Unit)>,
    type: RowDividerType = RowDividerType.NONE,
    color: Color = SemanticColorToken.Divider.default,
    spacing: Dp = 6.dp
){
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        contentList.forEachIndexed { index, composableContent ->
            if (index != 0) {
                when (type) {
                    RowDividerType.NONE -> {
                    }
                    RowDividerType.DOT -> {
                        DividerBlock.DividerVerticalComponent(type = DividerVertical.Type.DOT,
                                                              color = color
                        )
                    }
                    RowDividerType.LINE -> {
                        DividerBlock.DividerVerticalComponent(paddingVertical = 4.dp,
                                                              color = color
                        )
                    }
                }
            }
            composableContent()
        }
    }
}

@Composable
fun ArrangedFlowRowGroup(
    contentList: List<@Composable (() -> Unit)> = emptyList(),
    columnCount: Int = 3,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 8.dp,
    color: Color = Color.Transparent,
    dividers:Boolean=true
){
    // Items are removed from this working list as rows are built; contentList itself is only read
    // for its size.
    val arrayList = contentList.toArrayList()
    Column(
        modifier = modifier,
    ) {
        while (arrayList.isNotEmpty()) {
            // The working list still equals the input size only before the first row is taken, so
            // row dividers go between rows and never above the first. Setting dividers to false
            // drops only these, not the vertical dividers inside rows.
            if (arrayList.size != contentList.size && dividers) {
                DividerBlock.DividerHorizontalComponent(paddingTop = verticalSpacing,
                                                        color = color
                                                      )
            }
            val rowContent = arrayListOf<@Composable () -> Unit>()
            // Takes up to columnCount items, so the last row may be short: 7 items in 3 columns
            // give rows of 3, 3 and 1.
            repeat(columnCount) { arrayList.removeFirstOrNull()?.let { rowContent.add(it) } }
            if (rowContent.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                ) {
                    // Loops over columnCount slots rather than the items taken. A short last row
                    // still gets blank weighted boxes and vertical dividers, so its cells stay as
                    // wide as those above: with 7 items and 3 columns the last row shows one item
                    // and two blank cells.
                    repeat(columnCount) { index ->
                        if (index != 0) {
                            DividerBlock.DividerVerticalComponent(paddingStart = horizontalSpacing,
                                                                  color = color
                                                                )
                        }
                        val rowItem = rowContent.removeFirstOrNull()
                        // weight(1f) splits the row width equally among the columnCount cells, and
                        // wrapContentSize centres the item inside its share.
                        Box(modifier = Modifier
                            .weight(1f)
                            .wrapContentSize()
                        ) {
                            rowItem?.invoke()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Transposed form of ArrangedFlowRowGroup: columnCount is how many items are stacked in each
 * column. Columns are added left to right until the items run out, with a vertical divider before
 * every column but the first.
 */
@Composable
fun ArrangedFlowColumnGroup(
    contentList: List<@Composable (() -> Unit)> = emptyList(),
    columnCount: Int = 3,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 8.dp,
    color: Color = Color.Transparent,
) {
    val arrayList = contentList.toArrayList()
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        while (arrayList.isNotEmpty()) {
            if (arrayList.size != contentList.size) {
                DividerBlock.DividerVerticalComponent(paddingStart = horizontalSpacing,
                                                      color = color
                                                    )
            }
            val columnContent = arrayListOf<@Composable () -> Unit>()
            // 7 items with columnCount 5 give one column of 5 and one of 2.
            repeat(columnCount) { arrayList.removeFirstOrNull()?.let { columnContent.add(it) } }
            if (columnContent.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(),
                ) {
                    // Each column always has columnCount weighted slots, so slot heights match
                    // across columns and a short column keeps blank slots at its bottom.
                    repeat(columnCount) { index ->
                        if (index != 0) {
                            DividerBlock.DividerHorizontalComponent(paddingTop = verticalSpacing,
                                                                    color = color
                                                                  )
                        }
                        val columnItem = columnContent.removeFirstOrNull()
                        Box(
                            modifier = Modifier.weight(1f),
                        ) {
                            columnItem?.invoke()
                        }
                    }
                }
            }
        }
    }
}


/**
 * Rows of exactly columnCount cells are spread with SpaceBetween and separated by horizontal
 * dividers. The last row is completed with placeholders, so it spreads like the rows above instead
 * of pushing its few items to the edges.
 */
@Composable
fun EqualSpacedFlowRowGroup(
    contentList: List<@Composable (() -> Unit)> = emptyList(),
    columnCount: Int = 5,
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
    color: Color = Color.Transparent,
) {
    val arrayList = contentList.toArrayList()
    // rest is how many items spill into the last row, and restCount is how many placeholders
    // complete it. For example, 7 items in 5 columns give rest 2 and restCount 3, so there are 10
    // cells in two full rows. When the count divides evenly, both are 0.
    val rest = arrayList.size % columnCount
    val restCount = if (rest != 0) columnCount - rest else 0
    // Fill the last row with invisible placeholder cells so every row has the same column count
    if (rest != 0) {
        // Each placeholder is a lambda that calls equalSpacedCell with the whole input list.
        repeat(restCount) { arrayList.add { equalSpacedCell(contentList) } }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        while (arrayList.isNotEmpty()) {
            // The working list starts at input plus placeholders, so this test is false only for
            // the first row.
            if (arrayList.size != contentList.size + restCount) {
                DividerBlock.DividerHorizontalComponent(
                    color = color,
                    paddingTop = spacing,
                )
            }
            val rowContent = arrayListOf<@Composable () -> Unit>()
            repeat(columnCount) { arrayList.removeFirstOrNull()?.let { rowContent.add(it) } }
            if (rowContent.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                ) {
                    repeat(columnCount) {
                        val rowItem = rowContent.removeFirstOrNull()
                        rowItem?.invoke()
                    }
                }
            }
        }
    }
}

/**
 * A placeholder that composes the first input item invisibly, so it takes up that item's size
 * without showing it.
 */
@Composable
private fun equalSpacedCell(contentList: List<@Composable (() -> Unit)>) {
    Box(
        modifier = Modifier
            .alpha(0f)
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min),
    ) {
        // Never null here, because placeholders are added only when rest is nonzero, which needs
        // at least one item.
        val firstContent = contentList.firstOrNull()
        firstContent?.invoke()
        // Drawn after the hidden item, this box covers the cell and sits on top for pointer input.
        // Its empty click handler takes taps, so the copy of the first item, which alpha(0f) hides
        // but does not disable, does not react.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                },
        )
    }
}

/**
 * Forwards every argument to FlowRow unchanged, with mode passed as mainAxisSize; the last line
 * uses mainAxisAlignment unless told otherwise.
 */
@Composable
fun FlowRowGroup(
    modifier: Modifier = Modifier,
    mode: SizeMode = SizeMode.Wrap,
    mainAxisAlignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    lastLineMainAxisAlignment: MainAxisAlignment = mainAxisAlignment,
    content: @Composable () -> Unit,
) {
    FlowRow(
        modifier = modifier,
        mainAxisSize = mode,
        mainAxisAlignment = mainAxisAlignment,
        mainAxisSpacing = mainAxisSpacing,
        crossAxisAlignment = crossAxisAlignment,
        crossAxisSpacing = crossAxisSpacing,
        lastLineMainAxisAlignment = lastLineMainAxisAlignment,
        content = content,
    )
}

@Preview
@Composable
fun RowGroupPreview() {
    // Seven items leave a short last row or column for every columnCount used below (3, 4 or 5).
    val previewItemList = listOf<@Composable () -> Unit>(
        RowGroupComposables.clickableContent1Singleton,
        RowGroupComposables.content2Singleton,
        RowGroupComposables.content3Singleton,
        RowGroupComposables.content4Singleton,
        RowGroupComposables.content5Singleton,
        RowGroupComposables.content6Singleton,
        RowGroupComposables.clickableContent7Singleton,
    )
    // RowGroupComposables entries are placed ahead of each group of variants, followed by lambdas
    // that call those variants with the shared item list.
    previewColumnArray(
        RowGroupComposables.dividedRowSingleton,
        { previewDividedNone(previewItemList) },
        { previewDividedDot(previewItemList) },
        { previewDividedLine(previewItemList) },
        RowGroupComposables.arrangedFlowRowGroupSingleton,
        { previewArrangedRow3(previewItemList) },
        { previewArrangedRow5(previewItemList) },
        RowGroupComposables.arrangedFlowColumnGroupSingleton,
        { previewArrangedColumn3(previewItemList) },
        { previewArrangedColumn5(previewItemList) },
        RowGroupComposables.equalSpacedFlowRowGroupSingleton,
        { previewEqualSpaced4(previewItemList) },
        { previewEqualSpaced5(previewItemList) },
    )
}

@Composable
private fun previewDividedNone(previewItemList: List<@Composable (() -> Unit)>) {
    DividedRowGroup(contentList = previewItemList,
                    type = RowDividerType.NONE
    )
}

@Composable
private fun previewDividedDot(previewItemList: List<@Composable (() -> Unit)>) {
    DividedRowGroup(contentList = previewItemList,
                    type = RowDividerType.DOT
    )
}

/**
 * LINE draws the vertical divider with 4.dp of vertical padding.
 */
@Composable
private fun previewDividedLine(previewItemList: List<@Composable (() -> Unit)>) {
    DividedRowGroup(contentList = previewItemList,
                    type = RowDividerType.LINE
    )
}


/**
 * 7 items in 3 columns: rows of 3, 3 and 1, with the last row holding two blank cells.
 */
@Composable
private fun previewArrangedRow3(previewItemList: List<@Composable (() -> Unit)>) {
    ArrangedFlowRowGroup(contentList = previewItemList,
                         columnCount = 3,
    )
}

/**
 * 7 items in 5 columns: rows of 5 and 2, with the second row holding three blank cells.
 */
@Composable
private fun previewArrangedRow5(previewItemList: List<@Composable (() -> Unit)>) {
    ArrangedFlowRowGroup(contentList = previewItemList,
                         columnCount = 5,
    )
}

/**
 * Columns of 3, 3 and 1 items, placed left to right.
 */
@Composable
private fun previewArrangedColumn3(previewItemList: List<@Composable (() -> Unit)>) {
    ArrangedFlowColumnGroup(contentList = previewItemList,
                            columnCount = 3,
    )
}

/**
 * Columns of 5 and 2 items, the second padded with three blank slots.
 */
@Composable
private fun previewArrangedColumn5(previewItemList: List<@Composable (() -> Unit)>) {
    ArrangedFlowColumnGroup(contentList = previewItemList,
                            columnCount = 5,
    )
}

/**
 * 7 % 4 = 3, so one placeholder is added, giving two full rows of 4.
 */
@Composable
private fun previewEqualSpaced4(previewItemList: List<@Composable (() -> Unit)>) {
    EqualSpacedFlowRowGroup(
        contentList = previewItemList,
        columnCount = 4,
    )
}

/**
 * 7 % 5 = 2, so three placeholders are added, giving two full rows of 5.
 */
@Composable
private fun previewEqualSpaced5(previewItemList: List<@Composable (() -> Unit)>) {
    EqualSpacedFlowRowGroup(
        contentList = previewItemList,
        columnCount = 5,
    )
}
