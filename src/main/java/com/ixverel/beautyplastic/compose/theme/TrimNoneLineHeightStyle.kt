/*
 * Shared style splitting extra line height proportionally, trimming none from first or last lines.
 */
package com.ixverel.beautyplastic.compose.theme

import androidx.compose.ui.text.style.LineHeightStyle

object TrimNoneLineHeightStyle {
    val DEFAULT = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.None
    )
}
