/*
 * Compose modifier element that builds a MaskNode with its mode and shows that mode to inspectors.
 */
package com.amplitude

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class MaskElement(
    private val mode: String,
) : ModifierNodeElement<MaskNode>() {

    override fun create(): MaskNode = MaskNode(mode)

    /**
     * Reuses the existing node and overwrites only its mode.
     */
    override fun update(node: MaskNode) {
        node.mode = mode
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "ampMask"
        value = mode
    }
}
