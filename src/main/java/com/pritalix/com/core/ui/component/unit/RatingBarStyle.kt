/*
 * Declares the one Dp size every rating bar style must provide.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.unit.Dp

interface RatingBarStyle {
    val size: Dp
}
