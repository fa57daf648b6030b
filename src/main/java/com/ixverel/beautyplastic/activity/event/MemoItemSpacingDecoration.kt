/*
 * Separates RecyclerView rows with a 1dp bottom gap and leaves no gap under the row at the
 * adapter's last index.
 */
package com.ixverel.beautyplastic.activity.event

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.dpIntToPx

import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentEventWriteReviewFragment

/**
 * Adds a 1dp bottom gap below every item except the last one.
 */
class MemoItemSpacingDecoration(
    private val adapter: PrepaymentEventWriteReviewFragment.SearchDoctorAdapter
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val bottomSpacing = dpIntToPx(1)
        val lastItemIndex = adapter.itemCount - 1
        // With 3 items lastItemIndex is 2, so rows 0 and 1 get the 1dp gap and row 2 gets 0.
        outRect.bottom = if (parent.getChildLayoutPosition(view) != lastItemIndex) bottomSpacing else 0
    }
}
