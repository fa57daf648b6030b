/*
 * Renders buttons in two ways: one button fed by a ButtonGettable, and an outlined grid of cells
 * built from ColumnButton entries. The grid wraps each entry in a composable lambda that styles it
 * from its selected and enabled flags, then hands all the lambdas to ArrangedFlowRowGroup with
 * columns as the items per line. A preview stacks a unit button above the same seven-entry grid at
 * 4 and at 3 columns.
 */
package com.ixverel.beautyplastic.compose.component.block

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.ButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography

@Composable
fun ButtonBlockComponent(
    buttonGettable: ButtonGettable
) {
    val text = buttonGettable.GetButtonText()
    // Empty text draws nothing, and the listener and color type are then never read.
    if(text.isEmpty()) return
    ButtonUnitComponent(
        onClick = { buttonGettable.GetButtonListener().invoke() },
        text = text,
        type = buttonGettable.GetButtonColorType(),
    )
}

@Preview(showBackground = true)
@Composable
fun ButtonBlockPreview() {
    val buttons = listOf(
        ColumnButton("Button1", onClick = {}, selected = false),
        ColumnButton("Button2", onClick = {}),
        ColumnButton("Button3", onClick = {}, selected = false),
        ColumnButton("Button4", onClick = {}, enabled = true),
        ColumnButton("Button5", onClick = {}),
        ColumnButton("Button6", onClick = {}, enabled = true),
        ColumnButton("Button7", onClick = {})
    )

    // Each lambda is one preview row passed to PreviewColumn.
    val arr = arrayOf<@Composable () -> Unit>(
        {
            ButtonUnitComponent(
                onClick = {},
                text = "ButtonUnitComponent - 1",
            )
        },
        {
            ColumnedButtonRowBlockComponent(
                list = buttons,
                columns = 4,
            )
        },
        {
            ColumnedButtonRowBlockComponent(
                list = buttons,
                columns = 3,
            )
        },
    )

    PreviewColumn(arr.toList())
}

@Composable
fun ColumnedButtonRowBlockComponent(
    list: List<ColumnButton> = listOf(),
    columns: Int = 3,
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp
) {
    // The lambdas are built here but composed only when ArrangedFlowRowGroup invokes them, so
    // theme colors are read inside that composition.
    val arrayList = arrayListOf<@Composable () -> Unit>()
    list.forEach { item ->
        arrayList.add {
            // Selected cells get the plastic-surgery outline color and unselected ones the common
            // outline, so selection shows only in the border.
            val borderColor =
                if(item.selected) MaterialTheme.babiColorScheme.outlinePlasticSurgery9
                else MaterialTheme.babiColorScheme.outlineCommon3

            Box(
                contentAlignment = Alignment.TopStart,
                modifier =
                Modifier.fillMaxWidth()
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.dp, borderColor),
                        shape = MaterialTheme.babiShape.small,
                    ).let {
                        // Modifier.then(Modifier) returns the chain unchanged, so a disabled cell
                        // keeps its border and height but gets no click handling.
                        if(!item.enabled) it.then(Modifier)
                        else it.then(Modifier.clickable(onClick = { item.onClick() }))
                    }
            ) {
                // Disabled cells also use the dimmer label color, matching the missing click
                // handler.
                val textColor =
                    if(item.enabled) MaterialTheme.babiColorScheme.labelCommon9
                    else MaterialTheme.babiColorScheme.labelCommon5

                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = item.text,
                    color = textColor,
                    style = MaterialTheme.babiTypography.title2,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }

    // The same spacing is used vertically and horizontally, and columns sets itemsPerLine, so
    // columns = 3 asks for three cells per line.
    ArrangedFlowRowGroup(
        modifier = modifier,
        verticalSpacing = spacing,
        horizontalSpacing = spacing,
        itemsPerLine = columns,
        list = arrayList
    )
}
