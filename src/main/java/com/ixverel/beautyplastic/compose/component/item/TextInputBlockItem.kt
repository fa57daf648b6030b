/*
 * Holds the settings for a text input block: its text, change callback, focus and enabled flags,
 * placeholder, error check, length cap, and optional tinted right icon.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.graphics.Color

data class TextInputBlockItem(
    val text: String = "",
    val onTextChanged: (String) -> Unit = { },
    val focusable: Boolean = true,
    val enabled: Boolean = true,
    val placeholder: String = "",
    val errorCondition: (String) -> Boolean = { false },
    val maxLength: Int = Int.MAX_VALUE,
    val rightIcon: Int? = null,
    val rightIconColor: Color = Color(0xFFA3A3AF),
)
