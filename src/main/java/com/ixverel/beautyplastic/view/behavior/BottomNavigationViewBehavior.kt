/*
 * Coordinator behavior that reacts to vertical nested scrolling by choosing whether to hide or
 * show the bottom navigation view. Each framework callback forwards its arguments unchanged to an
 * open helper. acceptNestedScroll, layoutChild and handleNestedScroll hold the actual decisions.
 */
package com.ixverel.beautyplastic.view.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationViewBehavior : CoordinatorLayout.Behavior<BottomNavigationView>() {
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return acceptNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: BottomNavigationView, layoutDirection: Int): Boolean {
        return layoutChild(parent, child, layoutDirection)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    private fun hideBottomNavigation(child: BottomNavigationView?) {

    }

    private fun showBottomNavigation(child: BottomNavigationView?) {

    }

    /**
     * Returning false lets CoordinatorLayout lay the child out in its default way.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun layoutChild(parent: CoordinatorLayout, child: BottomNavigationView, layoutDirection: Int): Boolean {
        return false
    }

    @Suppress("UNUSED_PARAMETER")
    open fun handleNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // Downward movement, consumed or unconsumed, is checked first, so dyConsumed -5 with
        // dyUnconsumed 5 still hides. Upward movement shows, and both values at zero do nothing.
        if (dyConsumed > 0 || dyUnconsumed > 0) {
            hideBottomNavigation(child)
        } else if (dyConsumed < 0) {
            showBottomNavigation(child)
        } else if (dyUnconsumed < 0) {
            showBottomNavigation(child)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    open fun acceptNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Exact equality means a scroll that reports both the vertical and horizontal axes is
        // declined. Declined scrolls never reach handleNestedScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
