/*
 * Style resolved to ButtonColors during composition, so implementations can read composition
 * locals.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable


interface ButtonColorTypeStyle {
    @Composable
    fun toButtonColors(): ButtonColors
}
