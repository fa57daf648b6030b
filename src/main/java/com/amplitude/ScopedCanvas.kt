/*
 * Adapts a DrawContextAdapter to CanvasTransform by forwarding clips and transforms to its canvas.
 * Size and center are read live from the draw context, so they reflect any earlier inset. Pivoted
 * rotate and scale wrap the operation in opposite translations so that the pivot point stays
 * fixed.
 */
package com.amplitude

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import drawing.CanvasTransform
import ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center

private class ScopedCanvas(
    private val drawScope: DrawContextAdapter
) : CanvasTransform {

    val size: Size
        get() = drawScope.size

    val center: Offset
        get() = drawScope.size.center

    override fun clipPath(path: Path, clipOp: ClipOp) =
        drawScope.canvas.clipPath(path, clipOp)

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) =
        drawScope.canvas.clipRect(left, top, right, bottom, clipOp)

    /**
     * Shrinks the drawable size by the summed margins and moves the origin by the left and top
     * margins. For example, a 100x50 area with insets 10, 5, 20, 5 becomes 70x40, drawn from (10,
     * 5).
     */
    override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val canvas = drawScope.canvas
        val newSize = Size(
            drawScope.size.width - (left + right),
            drawScope.size.height - (top + bottom)
        )
        // A negative result, such as margins wider than the area, throws IllegalArgumentException
        // before the size or the canvas is changed.
        require(newSize.width >= 0f && newSize.height >= 0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawScope.size = newSize
        canvas.translate(left, top)
    }

    override fun rotate(degrees: Float, pivot: Offset) {
        drawScope.canvas.apply {
            // move the origin to the pivot
            translate(pivot.x, pivot.y)
            // rotate
            rotate(degrees)
            // return back to original location
            translate(-pivot.x, -pivot.y)
        }
    }

    override fun scale(scaleX: Float, scaleY: Float, pivot: Offset) {
        drawScope.canvas.apply {
            // move the origin to the pivot
            translate(pivot.x, pivot.y)
            // scale
            scale(scaleX, scaleY)
            // return back to original location
            translate(-pivot.x, -pivot.y)
        }
    }

    override fun transform(matrix: Matrix) {
        drawScope.canvas.concat(matrix)
    }

    override fun translate(dx: Float, dy: Float) = drawScope.canvas.translate(dx, dy)
}
