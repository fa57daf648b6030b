/*
 * A graphics-layer block that enlarges content by 20% on both axes while the shared state holds 1,
 * and keeps it at normal size for any other value.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class TransitionScaleLayer(
    private val state: MutableState<Int>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val scale =
            if (state.value == 1) {
                1.2f
            } else {
                1f
            }
        graphicsLayer.scaleX = scale
        graphicsLayer.scaleY = scale
    }
}
