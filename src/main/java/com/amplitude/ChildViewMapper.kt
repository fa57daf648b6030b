/*
 * Maps one child of a parent view to a wrapped target, or to null when the child is clipped away.
 */
package com.amplitude

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

class ChildViewMapper(
    private val clipRect: Rect?,
    private val owner: ViewTreeBuilder2,
    private val node: ViewSnapshot,
    private val parent: ViewTarget,
) : (View) -> ViewTarget? {
    override fun invoke(child: View): ViewTarget? {
        val mappedRect = clipRect?.let {
            // This cast runs only when a clip rect exists, and throws if the parent's view is not
            // a ViewGroup.
            val group = parent.view as ViewGroup
            ViewTreeBuilder2.mapViewBounds(owner, clipRect, child, group.scrollX, group.scrollY)
        }

        val absoluteRect = android.graphics.Rect(
            0,
            0,
            child.width,
            child.height,
        )

        // A null clip rect means no clipping, so the child is always wrapped; otherwise a mapped
        // rect of (200,0,250,50) misses a 100x80 child's (0,0,100,80) and yields null.
        return if (mappedRect == null || Rect.intersects(mappedRect, absoluteRect)) {
            owner.wrapView(child, node, mappedRect)
        } else {
            null
        }
    }
}
