/*
 * Holds the underline colour of a text input when it is focused and its colour otherwise.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.ui.graphics.Color

data class TextInputUnderLineColor(
    val focusedColor: Color,
    val defaultColor: Color,
)
