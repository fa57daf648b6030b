/*
 * Draws a list of ColumnButton entries as outlined tiles 48.dp tall, grouped by a chosen column
 * count, and includes a preview that shows one list at two column counts. Each entry becomes a
 * composable lambda that picks its border color from the selected flag and its text color from the
 * enabled flag. The lambdas, the column count and the spacing go to ArrangedFlowRowGroup, which
 * places the tiles.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.item.ArrangedFlowRowGroup
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.commonShape
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun ButtonBlockPreview() {
    // Seven buttons that mix disabled, selected and plain states, so the preview shows every
    // border and text color.
    val buttons = listOf(
        ColumnButton(text = "Button1", onClick = {}, enabled = false),
        ColumnButton(text = "Button2", onClick = {}),
        ColumnButton(text = "Button3", onClick = {}, enabled = false),
        ColumnButton(text = "Button4", onClick = {}, selected = true),
        ColumnButton(text = "Button5", onClick = {}),
        ColumnButton(text = "Button6", onClick = {}, selected = true),
        ColumnButton(text = "Button7", onClick = {}),
    )
    PreviewColumn({}, {
        // The same list is shown at four columns and then at three, so the two groupings can be
        // compared.
        ColumnedButtonRowBlockComponent(
            list = buttons,
            columns = 4
        )
    }, {
        ColumnedButtonRowBlockComponent(
            list = buttons,
            columns = 3
        )
    })
}

/**
 *  @columns 한 줄에 들어갈 버튼 갯수
 */
@Composable
fun ColumnedButtonRowBlockComponent(
    modifier: Modifier = Modifier,
    list: List<ColumnButton> = emptyList(),
    columns: Int = 3,
    spacing: Dp = 8.dp, // ✅ 기본 간격 8.dp
) {
    // Each button becomes a deferred composable instead of being drawn here, so the group decides
    // where to place it. The list is rebuilt on every recomposition.
    val items = list.map { columnButton ->
        @Composable {
            // Selection changes only the outline: default when selected, soft otherwise. Text
            // color does not depend on it.
            val outlineColor = if (columnButton.selected) {
                SemanticColorToken.Outline.Neutral.default
            } else {
                SemanticColorToken.Outline.Neutral.soft
            }

            // Each tile fills the width it is given, has a fixed height of 48.dp, and uses the
            // theme's small shape for its 1.dp border.
            val baseModifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(
                    border = BorderStroke(1.dp, outlineColor),
                    shape = MaterialTheme.commonShape.small
                )

            // A disabled tile gets no clickable, so taps do nothing. The wrapper lambda reads
            // columnButton.onClick when the tap happens, so it uses the value the var holds at
            // that moment.
            val finalModifier = if (columnButton.enabled) {
                baseModifier.clickable(onClick = { columnButton.onClick() })
            } else {
                baseModifier
            }

            Box(
                modifier = finalModifier
            ) {
                Text(
                    text = columnButton.text,
                    modifier = Modifier.align(Alignment.Center),
                    color = if(columnButton.enabled)
                        SemanticColorToken.Content.Neutral.default
                    else
                        SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodyMDefault
                )
            }
        }
    }

    // One spacing value is used for both the gaps between columns and the gaps between rows.
    ArrangedFlowRowGroup(
        modifier = modifier,
        contentList = items,
        itemsPerColumn = columns,
        columnSpacing = spacing,
        rowSpacing = spacing
    )
}
