package unnamed

import androidx.compose.ui.node.LayoutNode
import com.amplitude.common.Logger
import m3.n_2
import ui.geometry.g_2
import ui.geometry.h_2

class ComposeLayoutNodeBoundsHelper(private val logger: Logger) {

    private fun getLayoutNodeWindowBounds(layoutNode: LayoutNode): h_2? = try {
        val modifierInfo = layoutNode.getModifierInfo()
        // Fallback: the first modifier with attached coordinates, searched only when needed
        val attachedModifier by lazy { modifierInfo.firstOrNull { it.a().isAttached } }
        // Detached coordinates are skipped; the node's own coordinates are the last resort.
        val coordinates = modifierInfo.firstOrNull()?.a()?.takeIf { it.isAttached }
            ?: attachedModifier?.a()
            ?: layoutNode.coordinates
        n_2.c(coordinates)
    } catch (e: Exception) {
        logger.warn("Could not fetch position for LayoutNode")
        null
    }

    fun containsPosition(node: LayoutNode, position: Pair<Number, Number>): Boolean =
        getLayoutNodeWindowBounds(node)?.b(g_2.a(position.first.toFloat(), position.second.toFloat())) ?: false
}
