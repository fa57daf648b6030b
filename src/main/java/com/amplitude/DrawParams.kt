/*
 * Mutable holder for the four drawing settings, with value-based equality. equals, hashCode and
 * toString all cover the same four properties. Because every property is a var, reassigning any of
 * them changes both equality and the hash code.
 */
package com.amplitude

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Density, layout direction, canvas and size used by [CanvasDrawScope].
 */
class DrawParams(
    var density: Density,
    var layoutDirection: LayoutDirection,
    var canvas: Canvas,
    var size: Size
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParams) return false

        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        // Uses the Canvas's own equals, so two wrappers of the same canvas match only if that
        // equals says so.
        if (canvas != other.canvas) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four hashes with the usual 31 multiplier, in the same order that equals
        // compares them.
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawParams(density=$density, layoutDirection=$layoutDirection, canvas=$canvas, " +
            "size=$size)"
    }
}
