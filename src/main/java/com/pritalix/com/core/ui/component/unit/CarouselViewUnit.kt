/*
 * Lays out the given composables in a horizontally scrolling row, then an optional footer, with
 * edge padding and even spacing between items. A caller can pass its own ScrollState to read or
 * drive the position; otherwise one is remembered here.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent

@UnitComponent(message = "CarouselViewUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun CarouselViewUnit(
    content: List<@Composable () -> Unit>,
    modifier: Modifier = Modifier,
    start: Dp = 18.dp,
    end: Dp = 18.dp,
    spacing: Dp = 12.dp,
    background: Color = Color.Unspecified,
    footer: (@Composable () -> Unit)? = null,
    state: ScrollState = rememberScrollState(),
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child, so children that fill the
    // height share that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .then(
                if (background != Color.Unspecified) {
                    // The background is added only when a color is given, and it comes before
                    // horizontalScroll, so it stays fixed while the padded content scrolls.
                    Modifier.background(background)
                } else {
                    Modifier
                }
            )
            .horizontalScroll(state)
            .padding(start = start, end = end),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        content.forEach { it() }
        footer?.invoke()
    }
}
