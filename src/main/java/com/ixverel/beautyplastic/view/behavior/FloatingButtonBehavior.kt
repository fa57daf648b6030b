/*
 * Fades and slides a coordinated child out of view while content scrolls down. It brings the child
 * back near the scroll edges or on upward scrolling. animateStatus remembers the last requested
 * state, so repeated scroll events start no new animation.
 */
package com.ixverel.beautyplastic.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixverel.beautyplastic.extension.dpToPx

class FloatingButtonBehavior<V : View>(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {
    private enum class AnimateStatus {
        SHOWN,
        HIDDEN
    }

    /**
     * Starts as SHOWN, so the first show request is ignored and the first hide request animates.
     */
    private var animateStatus = AnimateStatus.SHOWN

    private fun hide(target: View) {
        if (animateStatus == AnimateStatus.HIDDEN) {
            return
        }
        animateStatus = AnimateStatus.HIDDEN
        // A positive translation of dpToPx(100) moves the view down while it fades to transparent.
        target.animate()
            .alpha(0f)
            .translationY(target.context.dpToPx(100).toFloat())
            .start()
    }

    private fun show(target: View) {
        if (animateStatus == AnimateStatus.SHOWN) {
            return
        }
        animateStatus = AnimateStatus.SHOWN
        val mT = target.context.dpToPx(0).toFloat()
        target.animate()
            .alpha(1f)
            .translationY(mT)
            .start()
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts every axis and scroll type, so all nested scrolls reach onNestedScroll.
        return true
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
                                type: Int, consumed: IntArray) {
        // canScrollVertically(-1) is false when the list is at its top. At either edge the child
        // is shown before any direction check.
        if (!target.canScrollVertically(-1) && target.canScrollVertically(1)) {
            show(child)
            return
        } else if (!target.canScrollVertically(1) && target.canScrollVertically(-1)
            || dyUnconsumed == 0 && dyConsumed < 0
            || dyConsumed == 0 && dyUnconsumed < 0) {
            show(child)
            return
        }
        // For example, mid-list with dyConsumed 20 and dyUnconsumed 0 passes both edge checks and
        // hides the child.
        if (dyUnconsumed == 0 && dyConsumed > 0) {
            hide(child)
        } else if (dyUnconsumed < 0) {
            hide(child)
        } else if (dyUnconsumed > 0 || target.canScrollVertically(-1)) {
            show(child)
        }
    }
}
