/*
 * Holds what is captured for one composition node: size, density, direction, offset, child nodes,
 * alpha and mask state.
 */
package com.amplitude

import androidx.compose.ui.unit.LayoutDirection
import java.util.ArrayList

internal data class CompositionData(
    val nodeName: String,
    val width: Int,
    val height: Int,
    val density: androidx.compose.ui.unit.Density,
    val layoutDirection: LayoutDirection,
    val offset: androidx.compose.ui.geometry.Offset,
    val nodes: ArrayList<Any>,
    val contentAlpha: Float,
    val isNodeMasked: Boolean,
)
