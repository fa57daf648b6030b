/*
 * Colors for an ad badge: background fill, border and text, supplied by implementers.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color

interface AdBadgeStyle {
    val backgroundColor: Color
    val borderColor: Color
    val textColor: Color
}
