/*
 * Shows a horizontally scrolling grid of models whose row count comes from the bound section, with
 * paging snap and a timed auto-scroll. bindData copies the section's items and sets the side
 * padding and the layout manager's span count. It then submits a copy to the adapter and restores
 * the saved scroll position once that list is committed. attachToRecyclerView adds the snap
 * listener and helper and starts a self-rescheduling scroll step on the main looper.
 * detachScrollState stops that loop and saves the position through the holder given to
 * setScrollStateHolder.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.ui.dpIntToPx
import ui.replaceWith

class RecycleHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), ScrollListenerHolder,
    ScrollStateHolder.ScrollStateKeyed {

    /**
     * Called each time the list's scroll state changes to anything but idle, which includes the
     * smooth scrolls made by auto-rolling.
     */
    var onScrollChangeListener: (() -> Unit)? = null

    /**
     * Side paddings in dp; when null, bindData falls back to the section's spanCount() value.
     */
    var startPadding: Int? = null
    var endPadding: Int? = null

    private val view: View by lazy { inflateView(context, this) }
    private val recyclerView: RecyclerView by lazy { findRecyclerView(this) }
    private val gridLayoutManager: GridLayoutManager by lazy { createLayoutManager(context, this) }
    /**
     * Copy of the last bound items; the span size lookup indexes into it by adapter position.
     */
    private val items = ArrayList<Model>()
    private val dataRecyclerAdapter: ModelRecyclerAdapter by lazy { createDataAdapter() }
    /**
     * Rows requested by the last bindData (its lineCount); it is still 1 when the layout manager
     * is first built from it.
     */
    private var spanCount: Int = 1
    private var scrollStateHelper: ScrollStateHolder? = null
    private val pagerSnapHelper: PagerSnapHelper by lazy { createPagerSnapHelper() }
    private val snapPagerScrollListener by lazy { createSnapPagerScrollListener(this) }

    /**
     * Posts to the main looper, so each auto-roll step runs on the UI thread.
     */
    private val autoRollingHandler by lazy { createMainHandler() }
    private val autoRollingRunnable by lazy { createAutoRollingRunnable(this) }

    var id: String = ""
    /**
     * Returns the current id, so the key changes whenever id is reassigned.
     */
    override val scrollStateKey: String get() = id

    init {
        // Keeps children attached to the layout manager instead of recycling them when the list is
        // detached from the window.
        gridLayoutManager.recycleChildrenOnDetach = false
        // A ContentMore item takes all spans.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: lineCount 3 with 2 items gives the manager 2 spans, so a ContentMore
                // takes 2; any other item, or a position past the end, takes 1.
                val item = items.getOrNull(position)
                // Uses spanCount, which is lineCount from the last bindData, capped at the layout
                // manager's current span count.
                return if (item is ContentMore) minOf(getSpanCount(this@RecycleHorizontalScrollView), gridLayoutManager.spanCount) else 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = dataRecyclerAdapter

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        onScrollChangeListener?.invoke()
                    }
                }
            },
        )

        // Whenever the adapter passes a holder to this callback, the item at that holder's
        // position has its impression handler run.
        dataRecyclerAdapter.onViewAttachedToWindowCallback = {
            onContentClicked(it)
        }
    }

    override fun attachScrollListener(pool: RecyclerView.RecycledViewPool) {
        // Holders are then taken from and returned to the given pool, which can be shared with
        // other lists.
        recyclerView.setRecycledViewPool(pool)
    }

    override fun setScrollStateHolder(holder: ScrollStateHolder?) {
        // Stored for the save in detachScrollState and the restore after each bindData; null turns
        // both off.
        scrollStateHelper = holder
        holder?.setupRecyclerView(recyclerView, this)
    }

    private fun createPagerSnapHelper() = PagerSnapHelper()

    private fun findRecyclerView(view: RecycleHorizontalScrollView) = view.view.findViewById<RecyclerView>(ResourceIds.recycler_view)

    private fun createSnapPagerScrollListener(view: RecycleHorizontalScrollView) = SnapPositionListener(view.pagerSnapHelper, 0, true, EmptyPageCallback())

    private fun startAutoRolling() {
        autoRollingHandler.postDelayed(autoRollingRunnable, AUTO_ROLL_DELAY)
    }

    private fun inflateView(
        context: Context,
        view: RecycleHorizontalScrollView,
    ) = LayoutInflater.from(context).inflate(LayoutIds2.view_recycle_horizontal_scroll, view, true)

    private fun onContentClicked(it: BaseViewHolder) {
        // getOrNull returns null for NO_POSITION (-1) or an index past the list, so no handler
        // runs then.
        val item = dataRecyclerAdapter.currentList.getOrNull(it.bindingAdapterPosition)
        item?.invokeImpressionHandler()
    }

    private fun getSpanCount(view: RecycleHorizontalScrollView) = view.spanCount

    private fun createMainHandler() = Handler(Looper.getMainLooper())

    private fun createAutoRollingRunnable(view: RecycleHorizontalScrollView) = Runnable {
        autoRollStep(view)
    }

    // Scrolls to the next item, wrapping around to the first, and schedules the next step.
    private fun autoRollStep(view: RecycleHorizontalScrollView) {
        val totalItemCount = view.dataRecyclerAdapter.itemCount
        if (totalItemCount > 0) {
            // Example: 5 items with position 4 fully visible gives (4 + 1) % 5 = 0, back to the
            // start; if no item is fully visible the call returns -1 and the next position is 0.
            val nextPosition =
                (view.gridLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) % totalItemCount
            view.recyclerView.smoothScrollToPosition(nextPosition)
        }
        // Rescheduled even when there are no items, so the loop keeps running until
        // stopAutoRolling removes the pending step.
        view.startAutoRolling()
    }

    private fun stopAutoRolling() {
        autoRollingHandler.removeCallbacks(autoRollingRunnable)
    }

    private fun createDataAdapter() = ModelRecyclerAdapter()

    private fun findHolderAt(
        view: RecycleHorizontalScrollView,
        position: Int,
    ): BaseViewHolder? {
        // position is used as an index among the children currently laid out, not as an adapter
        // position; past the last child getChildAt returns null.
        val childView = view.gridLayoutManager.getChildAt(position)
        val holder = childView?.let { view.recyclerView.getChildViewHolder(it) }
        return holder as? BaseViewHolder
    }

    private fun createLayoutManager(
        context: Context,
        view: RecycleHorizontalScrollView,
    ) = GridLayoutManager(context, view.spanCount, RecyclerView.HORIZONTAL, false)

    fun detachScrollState() {
        // The pending step is removed first so no auto-scroll starts after the position is saved.
        stopAutoRolling()
        scrollStateHelper?.saveScrollState(recyclerView, this)
    }

    fun attachToRecyclerView() {
        // Removing first keeps repeated calls from adding the same listener twice.
        recyclerView.removeOnScrollListener(snapPagerScrollListener)
        recyclerView.addOnScrollListener(snapPagerScrollListener)
        pagerSnapHelper.attachToRecyclerView(recyclerView)
        startAutoRolling()
    }

    fun bindData(data: SectionTableHorizontal) {
        val lineCount = data.lineCount
        val items = data.items
        val sideLength = data.spanCount()

        // Stores the uncapped lineCount; the span size lookup caps it by the manager's span count.
        spanCount = lineCount
        this.items.replaceWith(items)
        recyclerView.run {
            setPadding(
                dpIntToPx(startPadding ?: sideLength),
                0,
                dpIntToPx(endPadding ?: sideLength),
                0
            )
        }

        // Never more rows than items: lineCount 3 with 2 items gives 2, while an empty list keeps
        // lineCount. GridLayoutManager rejects a span count below 1.
        val spanLineCount = if (items.isEmpty()) lineCount else minOf(lineCount, items.size)

        gridLayoutManager.run {
            if (this.spanCount != spanLineCount) {
                this.spanCount = spanLineCount
            }
        }

        dataRecyclerAdapter.apply {
            // Clearing first means the new list replaces an empty one, and the restore runs in the
            // commit callback, after the new items are applied.
            submitList(null)
            // toList hands the adapter its own list, so later replaceWith calls on items do not
            // change it.
            submitList(this@RecycleHorizontalScrollView.items.toList()) {
                scrollStateHelper?.restoreScrollState(recyclerView, this@RecycleHorizontalScrollView)
            }
        }
    }

    /**
     * Calls onDisappear on each holder findHolderAt returns for indexes 0 until the adapter's item
     * count; indexes with no laid-out child are skipped.
     */
    fun refreshHolders() {
        (0 until dataRecyclerAdapter.itemCount).asSequence().mapNotNull {
            findHolderAt(
                this,
                it
            )
        }.forEach { it.onDisappear() }
    }

    /**
     * Snap position changes are ignored.
     */
    private class EmptyPageCallback : SnapPositionListener.OnSnapPositionListener {
        override fun onPositionChanged(position: Int) {}
    }

    companion object {
        /**
         * Milliseconds between auto-roll steps.
         */
        private const val AUTO_ROLL_DELAY: Long = 3000
    }
}
