/*
 * Keeps a child placed directly below an AppBarLayout and sized to the space under it. Both are
 * recomputed each time the app bar changes.
 */
package com.ixverel.beautyplastic.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class NestedAppbarScrollingViewBehavior(context: Context?, attrs: AttributeSet?)
    : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * Largest measured child height seen so far; it only grows.
     */
    private var maxHeight = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBarLayout = dependency as? AppBarLayout
        appBarLayout?.run {
            child.y = bottom.toFloat()
            maxHeight = Math.max(maxHeight, child.measuredHeight)
            // With maxHeight 1800 and an app bar bottom of 300, the child gets height 1500.
            child.layoutParams.height = maxHeight - bottom
            return true
        }
        return false
    }
}
