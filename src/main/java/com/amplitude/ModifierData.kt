/*
 * Immutable record of a Compose modifier's info, a hash code, and optional inspection and
 * graphics-layer data.
 */
package com.amplitude

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.platform.InspectableValue

data class ModifierData(
    val info: ModifierInfo,
    val hashCode: Int,
    val inspectableValue: InspectableValue?,
    val graphicsLayerScope: GraphicsLayerScope?
)
