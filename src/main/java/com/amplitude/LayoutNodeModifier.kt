/*
 * Replay node bundling a Compose layout node with a depth, a Long constraints value and two
 * optional helpers.
 */
package com.amplitude

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.layout.LayoutInfo

internal class LayoutNodeModifier(
    val layoutNode: LayoutInfo,
    val measureHelper: ActionBarBinding?,
    val depth: Int,
    val constraints: Long,
    val textInputHelper: KeyboardType?,
) : ReplayNode
