/*
 * Compose modifier helpers: border overloads that all end in one stroke-plus-inset implementation,
 * a modifier that appends one of two chains based on a flag, and screen-width checks against the
 * current configuration.
 */
package com.pritalix.com.core.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

fun Modifier.borderWithPadding(border: BorderStroke, shape: Shape = RectangleShape): Modifier {
    return this.borderWithPadding(border.width, border.brush, shape)
}

fun Modifier.borderWithPadding(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier {
    return this.borderWithPadding(width = width, brush = SolidColor(color), shape = shape)
}

fun Modifier.borderWithPadding(width: Dp, brush: Brush, shape: Shape): Modifier {
    // Content is inset by half the stroke width. For example, a 4.dp border gives 2.dp of padding.
    val padding = width / 2

    return this
        .border(width = width, brush = brush, shape = shape)
        .padding(padding)
}

fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: Modifier.() -> Modifier = { this }
): Modifier {
    return if (condition) {
        // Each lambda is applied to a fresh Modifier and then appended with then, so it cannot
        // read or replace the chain built so far.
        then(ifTrue(Modifier))
    } else {
        then(ifFalse(Modifier))
    }
}

@Composable
fun isScreenWidthBelow(maxWidth: Int): Boolean {
    val configuration = LocalConfiguration.current
    // The check is inclusive, so a screen exactly maxWidth dp wide counts as below.
    return configuration.screenWidthDp <= maxWidth
}

@Composable
fun isScreenWidthSmall(): Boolean = isScreenWidthBelow(320)
