/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out
 * children, prints and logs it, and ends that layout pass instead of crashing.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.AppLog

class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            AppLog.error("probe", "meet a IOOBE in RecyclerView")
        }
    }
}
