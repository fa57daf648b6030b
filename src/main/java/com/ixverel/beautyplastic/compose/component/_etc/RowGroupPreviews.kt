/*
 * A Compose preview that passes one list of seven slots, spacers alternating with three primary
 * buttons, to each row-group layout. It shows DividedRowGroup with each divider type, the two
 * arranged flow groups at several per-line counts and EqualSpacedFlowRowGroup, all stacked in one
 * preview column.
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
 * Draws on a background, so the spacing between slots and the dividers can be seen against it.
 */
@Preview(showBackground = true)
@Composable
fun RowGroupPreview() {
    // Seven items leave short last lines at 3, 4 and 5 per line, which exercises the padding and
    // empty-slot paths.
    val contentList = listOf<@Composable () -> Unit>(
        { SpacerWidth(10.dp) },
        { BabiPrimaryButton3() },
        { SpacerWidth(10.dp) },
        { BabiPrimaryButton4() },
        { SpacerWidth(10.dp) },
        { BabiPrimaryButton5() },
        { SpacerWidth(10.dp) },
    )
    // The arguments render top to bottom, so each Text heading sits directly above the variants of
    // the layout it names. Seven slots divide as 3+3+1 at three per line, 5+2 at five and 4+3 at
    // four, so every flow variant ends on a partial line.
    PreviewColumn(
        { Text(text = "DividedRowGroup") },
        { DividedRowGroup(items = contentList, dividerType = RowDividerType.NONE) },
        { DividedRowGroup(items = contentList, dividerType = RowDividerType.DOT) },
        { DividedRowGroup(items = contentList, dividerType = RowDividerType.LINE) },
        { Text(text = "ArrangedFlowRowGroup") },
        { ArrangedFlowRowGroup(list = contentList, itemsPerLine = 3) },
        { ArrangedFlowRowGroup(list = contentList, itemsPerLine = 5) },
        { Text(text = "ArrangedFlowColumnGroup") },
        { ArrangedFlowColumnGroup(list = contentList, itemsPerLine = 3) },
        { ArrangedFlowColumnGroup(list = contentList, itemsPerLine = 5) },
        { Text(text = "EqualSpacedFlowRowGroup") },
        { EqualSpacedFlowRowGroup(list = contentList, itemsPerRow = 4) },
        { EqualSpacedFlowRowGroup(list = contentList, itemsPerRow = 5) },
    )
}
