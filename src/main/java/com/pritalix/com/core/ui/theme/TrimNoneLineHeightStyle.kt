/*
 * Shares one line-height style that centers text within its line and trims no spacing.
 */
package com.pritalix.com.core.ui.theme

import androidx.compose.ui.text.style.LineHeightStyle

object TrimNoneLineHeightStyle {
    val DEFAULT = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)
}
