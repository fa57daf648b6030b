package com.ixverel.beautyplastic.view.custom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Pages one item at a time like PagerSnapHelper, but lines the snapped item up with the list's
 * start edge instead of its centre, so the first visible item always sits at the start.
 */
class PagerFirstItemSnapHelper : PagerSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    private fun helperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) {
            horizontalHelper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        } else {
            verticalHelper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        val helper = helperFor(layoutManager)
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        if (layoutManager.canScrollHorizontally()) out[0] = distance else out[1] = distance
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager.childCount == 0) return null
        val helper = helperFor(layoutManager)
        // At the end of the list the last item stays where it is, so the list is not pulled back.
        (layoutManager as? LinearLayoutManager)?.let {
            if (it.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        }
        val start = helper.startAfterPadding
        return (0 until layoutManager.childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { abs(helper.getDecoratedStart(it) - start) }
    }
}
