/*
 * Exposes a CanvasDrawScope's draw parameters through the Compose DrawContext interface. Each
 * property has no backing field and reads or writes the scope's drawParams on every access, so a
 * change made through the adapter is seen by the scope, and the reverse.
 */
package com.amplitude

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// DrawContext that reads and writes the DrawParams of a CanvasDrawScope
class DrawContextAdapter(private val drawContext: CanvasDrawScope) : DrawContext {

    /**
     * Reads drawParams anew on every get, so it never returns a value cached in the adapter.
     */
    override var density: Density
        get() = drawContext.drawParams.density
        set(value) { drawContext.drawParams.density = value }

    override var layoutDirection: LayoutDirection
        get() = drawContext.drawParams.layoutDirection
        set(value) { drawContext.drawParams.layoutDirection = value }

    override var canvas: Canvas
        get() = drawContext.drawParams.canvas
        set(value) { drawContext.drawParams.canvas = value }

    override var size: Size
        get() = drawContext.drawParams.size
        set(value) { drawContext.drawParams.size = value }

    /**
     * Built once when the adapter is constructed, and given this adapter rather than the scope.
     */
    override val transform: DrawTransform = CanvasDrawTransform(this)
}
