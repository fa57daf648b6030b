/*
 * Lays out Compose previews by stacking content lambdas top to bottom with a divider after each,
 * wrapping content in a spaced flow row, or drawing a grey full-width title bar. Both
 * PreviewColumn overloads, taking a list or a vararg, pass each lambda through PreviewColumnItem.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.group.FlowRowGroup
import com.ixverel.beautyplastic.compose.theme.babiTypography

@Composable
fun PreviewColumn(
    content: List<@Composable () -> Unit>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items render in list order, and an empty list gives an empty Column.
        content.forEach {
            PreviewColumnItem(it)
        }
    }
}

@Composable
fun PreviewColumn(
    vararg content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Works like the list overload, but callers can pass lambdas inline without building a
        // list.
        content.forEach {
            PreviewColumnItem(it)
        }
    }
}

@Composable
fun PreviewColumnItem(
    content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
        // The divider comes after the content, so the last item also ends with a divider.
        HorizontalDividerUnitComponent()
    }
}

@Composable
fun PreviewFlowRow(
    content: @Composable () -> Unit,
) {
    // The 4.dp spacing applies both between items in a row and between wrapped rows.
    FlowRowGroup(
        mainAxisSpacing = 4.dp,
        crossAxisSpacing = 4.dp,
        content = content
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewTest() {
    PreviewTitle("preview title")
}

@Composable
fun PreviewTitle(title: String) {
    // Because fillMaxWidth comes before background, the grey fills the whole width, and because
    // padding comes after background, the padding sits inside the grey area.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.LightGray)
            .padding(2.dp),
        style = MaterialTheme.babiTypography.body4,
    )
}
