package com.amplitude

import androidx.compose.ui.text.input.c_2
import m3.q_2

/**
 * Replay node with depth and constraints as a raw Long; helpers may be null.
 */
internal class LayoutNodeModifier(
    val layoutNode: q_2,
    val measureHelper: ActionBarBinding?,
    val depth: Int,
    val constraints: Long,
    val textInputHelper: c_2?,
) : ReplayNode
