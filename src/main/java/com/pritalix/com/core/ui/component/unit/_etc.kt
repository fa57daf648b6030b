/*
 * Preview helpers that stack samples vertically with a divider under each, wrap samples in a
 * spaced flow row, and draw gray titles. Both PreviewColumn overloads pass each lambda, in order,
 * to PreviewColumnItem.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.item.FlowRowGroup
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Vararg form for inline lambdas; calling it with no arguments gives an empty Column.
 */
@Composable
fun PreviewColumn(vararg content: @Composable () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content.forEach { item ->
            PreviewColumnItem(item)
        }
    }
}
/**
 * List form of the same, for samples built in code.
 */
@Composable
fun PreviewColumn(content: List<@Composable () -> Unit>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content.forEach { item ->
            PreviewColumnItem(item)
        }
    }
}

@Composable
fun PreviewColumnItem(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
        // The divider comes after the content, so the last item also ends with one.
        HorizontalDividerUnit(1.dp, 0.dp, null, SemanticColorToken.Divider.default)
    }
}
/**
 * Uses 4.dp for both spacings of FlowRowGroup.
 */
@Composable
fun PreviewFlowRow(content: @Composable () -> Unit) {
    FlowRowGroup(
        mainSpacing = 4.dp,
        crossSpacing = 4.dp,
        content = content
    )
}

@Composable
fun PreviewTest() {
    PreviewTitle("preview title")
}

/**
 * Background is applied before padding, so the gray fills the 2.dp padded area too.
 */
@Composable
fun PreviewTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Gray)
            .padding(2.dp),
        style = BdsTypography.captionSDefault
    )
}
