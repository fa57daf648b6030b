/*
 * Provides preview helpers that stack composable samples vertically with a divider after each, or
 * lay them out in a spaced flow row. PreviewTitle labels samples with a gray caption. Both
 * PreviewColumn overloads pass every item through PreviewColumnItem, so a list and varargs render
 * alike.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import block.DividerHorizontalComponent
import androidx.compose.ui.graphics.Color

@Composable
fun PreviewColumn(content: List<@Composable () -> Unit>) {
    Column {
        content.forEach {
            PreviewColumnItem(it)
        }
    }
}

@Composable
fun PreviewColumn(vararg content: @Composable () -> Unit) {
    Column {
        content.forEach {
            PreviewColumnItem(it)
        }
    }
}

/**
 * The divider follows even the last item, so N items give N dividers.
 */
@Composable
fun PreviewColumnItem(content: @Composable () -> Unit) {
    Column {
        content()
        DividerHorizontalComponent()
    }
}


@Composable
fun PreviewFlowRow(content: @Composable () -> Unit) {
    // Items are spaced 4 dp apart along and across rows.
    FlowRowGroup(mainAxisSpacing = 4.dp, crossAxisSpacing = 4.dp, content = content)
}

@Composable
fun PreviewTest() {
    PreviewTitle("preview title")
}


/**
 * Background comes before padding, so the gray fill also covers the 2 dp padding around the text.
 */
@Composable
fun PreviewTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.LightGray)
            .padding(2.dp),
        style = BdsTypography.captionSDefault
    )
}
