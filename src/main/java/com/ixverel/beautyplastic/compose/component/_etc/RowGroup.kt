/*
 * Composable helpers that lay a list of composable slots out in rows or columns, with optional
 * dividers between them. Each grid-style helper copies its input into a mutable working list. It
 * then removes up to one line's worth of items per pass during composition and emits one Row or
 * Column for each chunk, adding spacing and a divider before every chunk except the first. The
 * working list is rebuilt from the input on each composition, so no layout state is kept between
 * recompositions. DividedRowGroup draws a single row, and FlowRowGroup passes its arguments
 * straight to Accompanist's FlowRow.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.ixverel.beautyplastic.compose.component.unit.DotDividerComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.VerticalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.toArrayList

import kotlin.collections.removeFirstOrNull

/**
 * Lays items out in one row and puts a divider between each adjacent pair, with nothing before the
 * first item. Because dividers are children of the row, spacedBy adds spacing on both sides of
 * each divider: with LINE and 6.dp, two items are separated by 6.dp, the 4.dp line, then 6.dp.
 */
@Composable
fun DividedRowGroup(
    modifier: Modifier = Modifier,
    items: List<@Composable () -> Unit>,
    dividerType: RowDividerType = RowDividerType.NONE,
    dividerColor: Color = MaterialTheme.babiColorScheme.dividerCommon1,
    spacing: Dp = 6.dp,
) {
    // IntrinsicSize.Min fixes the row height from its children's minimum intrinsic heights, so
    // children that fill their height get a finite height.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEachIndexed { index, content ->
            if (index != 0) {
                when (dividerType) {
                    RowDividerType.NONE -> {}
                    RowDividerType.DOT -> {
                        DotDividerComponent(color = dividerColor)
                    }

                    RowDividerType.LINE -> VerticalDividerUnitComponent(
                        color = dividerColor,
                        thickness = 4.dp,
                    )
                }
            }

            content()
        }
    }
}

/**
 * Splits list into lines of itemsPerLine and stacks them vertically. Every line has itemsPerLine
 * equal-weight cells, so a short last line keeps the columns aligned: 7 items with 3 per line give
 * lines of 3, 3 and 1, and the last line holds one item and two empty cells.
 */
@Composable
fun ArrangedFlowRowGroup(
    list: List<@Composable () -> Unit> = emptyList(),
    itemsPerLine: Int = 3,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 8.dp,
    dividerColor: Color = BabiColorPalette.transparent,
) {
    val workingList = list.toArrayList()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each pass removes up to itemsPerLine items, so the loop ends only when itemsPerLine is
        // at least 1; an empty list emits nothing.
        while (workingList.isNotEmpty()) {
            // The working list still matches the input size only before the first line is taken,
            // so the spacer and divider go between lines and never above the first one.
            if (workingList.size != list.size) {
                Spacer(modifier = Modifier.height(verticalSpacing))
                HorizontalDividerUnitComponent(color = dividerColor)
            }
            val currentExtracted = mutableListOf<@Composable () -> Unit>()

            repeat(itemsPerLine) {
                workingList.removeFirstOrNull()?.let {
                    currentExtracted.add(it)
                }
            }

            if (currentExtracted.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Loops over the slot count rather than the extracted count, so missing items
                    // become empty weighted boxes, and a vertical divider is still drawn before
                    // each of them.
                    repeat(itemsPerLine) { index ->
                        if (index != 0) {
                            Spacer(modifier = Modifier.width(horizontalSpacing))
                            VerticalDividerUnitComponent(color = dividerColor)
                        }
                        val safeCompose = currentExtracted.removeFirstOrNull()
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            safeCompose?.invoke()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Works like ArrangedFlowRowGroup turned on its side: chunks of itemsPerLine become columns placed
 * side by side, each taking an equal share of the width, and within a column every slot takes an
 * equal share of the height. With 5 items and 3 per line, the second column holds two items and
 * one empty cell, aligned with the first column's rows.
 */
@Composable
fun ArrangedFlowColumnGroup(
    list: List<@Composable () -> Unit> = emptyList(),
    itemsPerLine: Int = 3,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 8.dp,
    dividerColor: Color = BabiColorPalette.transparent,
) {
    val workingList = list.toArrayList()

    // IntrinsicSize.Min bounds the row height, which gives the weighted boxes inside each column a
    // finite height to divide.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        while (workingList.isNotEmpty()) {
            if (workingList.size != list.size) {
                Spacer(modifier = Modifier.width(horizontalSpacing))
                VerticalDividerUnitComponent(color = dividerColor)
            }

            val currentExtracted = mutableListOf<@Composable () -> Unit>()

            repeat(itemsPerLine) {
                workingList.removeFirstOrNull()?.let {
                    currentExtracted.add(it)
                }
            }

            if (currentExtracted.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    repeat(itemsPerLine) { index ->
                        if (index != 0) {
                            Spacer(modifier = Modifier.height(verticalSpacing))
                            HorizontalDividerUnitComponent(color = dividerColor)
                        }
                        val safeCompose = currentExtracted.removeFirstOrNull()
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            safeCompose?.invoke()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Places items in rows of exactly itemsPerRow, spread with SpaceBetween, after padding the list to
 * a multiple of itemsPerRow. An itemsPerRow of zero makes the modulo below throw
 * ArithmeticException.
 */
@Composable
fun EqualSpacedFlowRowGroup(
    list: List<@Composable () -> Unit> = emptyList(),
    itemsPerRow: Int = 5,
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
    dividerColor: Color = BabiColorPalette.transparent,
) {
    val workingList = list.toArrayList()
    // Example: 7 items with 5 per row give addCount 2 and insertCount 3, so the working list grows
    // to 10 and forms two full rows.
    val addCount = workingList.size % itemsPerRow
    val insertCount = if (addCount != 0) itemsPerRow - addCount else 0
    // Pad the last row with invisible copies of the last item so SpaceBetween keeps the columns aligned.
    if (addCount != 0) {
        repeat(insertCount) {
            // Each filler renders the input's last item fully transparent, so it takes up that
            // item's size. The overlay Box drawn on top has a no-op click handler, which takes
            // taps in that area instead of the hidden copy.
            workingList.add {
                Box(
                    modifier = Modifier
                        .alpha(0f)
                        .width(IntrinsicSize.Min)
                        .height(IntrinsicSize.Min),
                    contentAlignment = Alignment.TopStart
                ) {
                    list.lastOrNull()?.invoke()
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
        while (workingList.isNotEmpty()) {
            // Compares against the padded size because padding made the working list longer than
            // the input; the sizes are equal only before the first row is removed.
            if (workingList.size != list.size + insertCount) {
                Spacer(modifier = Modifier.height(spacing))
                HorizontalDividerUnitComponent(color = dividerColor)
            }
            val currentExtracted = mutableListOf<@Composable () -> Unit>()

            repeat(itemsPerRow) {
                workingList.removeFirstOrNull()?.let {
                    currentExtracted.add(it)
                }
            }

            if (currentExtracted.isNotEmpty()) {
                // With every row full, SpaceBetween pins the first item to the start and the last
                // item to the end, so items of the same width line up in columns across rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(itemsPerRow) {
                        currentExtracted.removeFirstOrNull()?.invoke()
                    }
                }
            }
        }
    }
}

/**
 * Wraps Accompanist's FlowRow with these defaults: wrapped main-axis size, start alignment, no
 * spacing, and a last line aligned like the others unless set otherwise.
 */
@Composable
fun FlowRowGroup(
    modifier: Modifier = Modifier,
    mainAxisSize: SizeMode = SizeMode.Wrap,
    mainAxisAlignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    lastLineMainAxisAlignment: MainAxisAlignment = mainAxisAlignment,
    content: @Composable () -> Unit,
) {
    FlowRow(
        modifier = modifier,
        mainAxisSize = mainAxisSize,
        mainAxisAlignment = mainAxisAlignment,
        mainAxisSpacing = mainAxisSpacing,
        crossAxisAlignment = crossAxisAlignment,
        crossAxisSpacing = crossAxisSpacing,
        lastLineMainAxisAlignment = lastLineMainAxisAlignment,
        content = content,
    )
}
