/*
 * Tests whether a window position lies inside a Compose LayoutNode's window bounds.
 * containsPosition turns the pair into an Offset and checks it against the bounds; it returns
 * false when the bounds cannot be read.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import com.amplitude.common.Logger
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow

class ComposeLayoutNodeBoundsHelper(private val logger: Logger) {

    private fun getLayoutNodeWindowBounds(layoutNode: LayoutNode): Rect? = try {
        val modifierInfo = layoutNode.getModifierInfo()
        // Fallback: the first modifier with attached coordinates, searched only when needed
        val attachedModifier by lazy { modifierInfo.firstOrNull { it.coordinates.isAttached } }
        // Coordinates are tried in order: the first modifier if attached, then the first attached
        // modifier, then the node's own coordinates.
        val coordinates = modifierInfo.firstOrNull()?.coordinates?.takeIf { it.isAttached }
            ?: attachedModifier?.coordinates
            ?: layoutNode.coordinates
        coordinates.boundsInWindow()
    } catch (e: Exception) {
        logger.warn("Could not fetch position for LayoutNode")
        null
    }

    fun containsPosition(node: LayoutNode, position: Pair<Number, Number>): Boolean =
        getLayoutNodeWindowBounds(node)?.contains(Offset(position.first.toFloat(), position.second.toFloat())) ?: false
}
