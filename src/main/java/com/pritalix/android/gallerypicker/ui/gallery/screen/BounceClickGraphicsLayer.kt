/*
 * Applies one Float state as equal horizontal and vertical scale on a graphics layer, so a single
 * value drives both axes.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** 바운스 스케일를 적용하는 GraphicsLayer 전용 클래스 */
internal class BounceClickGraphicsLayer(
    private val scale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(graphicsLayer: GraphicsLayerScope) = with(graphicsLayer) {
        scaleX = scale.value
        scaleY = scale.value
    }
}
