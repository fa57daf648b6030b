/*
 * Turns RecyclerView scroll callbacks into position events for the view the given PagerSnapHelper
 * would snap to. With snapType 0, every onScrolled call checks the position. With any other type,
 * onScrolled only captures the first position; type 1 then picks up changes when scrolling goes
 * idle. dispatchPosition passes on a position only when it differs from the last one. The first
 * position is passed on only when reportInitial is set.
 */
package com.ixverel.beautyplastic.view.custom

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

class SnapPositionListener(
    private val snapHelper: PagerSnapHelper,
    private val snapType: Int,
    private val reportInitial: Boolean,
    private val listener: OnSnapPositionListener
) : RecyclerView.OnScrollListener() {

    private var lastPosition = RecyclerView.NO_POSITION

    private fun findSnapPosition(view: RecyclerView): Int {
        // NO_POSITION when there is no layout manager or snapHelper.findSnapView returns null.
        val manager = view.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(manager) ?: return RecyclerView.NO_POSITION
        return manager.getPosition(snapView)
    }

    private fun hasLastPosition(): Boolean {
        return lastPosition != RecyclerView.NO_POSITION
    }

    /**
     * With reportInitial false, positions 3, 3, 4 give one callback with 4. NO_POSITION after a
     * known position is passed on and resets the state, so the next real position counts as
     * initial again.
     */
    private fun dispatchPosition(position: Int) {
        if (lastPosition != position) {
            if (reportInitial && !hasLastPosition()) {
                listener.onPositionChanged(position)
            } else if (hasLastPosition()) {
                listener.onPositionChanged(position)
            }
            lastPosition = position
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // snapType 1 reports the position once scrolling has stopped
        if (snapType == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPosition(findSnapPosition(recyclerView))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // For non-zero types, once a position is known, later scrolling is ignored here.
        if (snapType != 0 && hasLastPosition()) {
            return
        }
        dispatchPosition(findSnapPosition(recyclerView))
    }

    interface OnSnapPositionListener {
        fun onPositionChanged(position: Int)
    }

}
