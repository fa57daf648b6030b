/*
 * A LinearLayoutManager that catches exceptions from layout and smooth scrolling. It
 * smooth-scrolls so the target item lands at the start of the list at a fixed speed.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BabiLinearLayoutManager(private val layoutContext: Context) : LinearLayoutManager(layoutContext) {

    companion object {
        private const val SCROLL_DPI = 8
    }

    /**
     * An exception from the default layout pass is printed instead of propagating to the
     * RecyclerView.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // An exception while building or starting the scroller is dropped without any output.
        try {
            val smoothScroller = object : LinearSmoothScroller(layoutContext) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@BabiLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    //动画移动的耗时时间（毫秒） 值越大，移动耗时越长
                    return SCROLL_DPI.toFloat() / displayMetrics.densityDpi
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
        }
    }
}
