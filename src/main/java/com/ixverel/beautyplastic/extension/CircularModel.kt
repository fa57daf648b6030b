/*
 * Makes a horizontal RecyclerView loop endlessly. The adapter reports Int.MAX_VALUE items and maps
 * each adapter position onto the real list by modulo. On horizontal scrolls, the listener jumps
 * back to the middle of that range when the visible items near either end, keeping the same real
 * item in view. When scrolling stops, a scroller from the listener's optional factory that
 * implements ScrollStateAction snaps the first fully visible item to the start. The listener acts
 * only with a LinearLayoutManager and a CircularModelRecyclerAdapter.
 */
package com.ixverel.beautyplastic.extension

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter

object CircularModel {

    interface ScrollStateAction {
        fun actionByScrollState(newState: Int, layoutManager: RecyclerView.LayoutManager?)
    }

    class SnapSmoothScroller(context: Context?) : LinearSmoothScroller(context), ScrollStateAction {

        override fun actionByScrollState(newState: Int, layoutManager: RecyclerView.LayoutManager?) {
            // Snaps only once the list is at rest; while dragging or settling it does nothing.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            val lm = layoutManager as? LinearLayoutManager ?: return
            targetPosition = lm.findFirstCompletelyVisibleItemPosition()
            lm.startSmoothScroll(this)
        }

        /**
         * With start snapping, adds a further 16dp to the computed distance, so the snapped item
         * sits offset from the list edge rather than flush.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) +
                    if (snapPreference == SNAP_TO_START) 16.dpToPx() else 0
        }

        /**
         * The base value is milliseconds per pixel, so multiplying by 4 makes the snap four times
         * slower.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return super.calculateSpeedPerPixel(displayMetrics) * 4f
        }

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }

    open class CircularModelRecyclerAdapter: ModelRecyclerAdapter() {

        /**
         * A fixed huge count lets positions grow without reaching an end; real data is reached
         * only through getRealPositionBy.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        @SuppressLint("NotifyDataSetChanged")
        override fun onCurrentListChanged(previousList: MutableList<Model>, currentList: MutableList<Model>) {
            super.onCurrentListChanged(previousList, currentList)
            // Lists compare by content, so an equal new list skips the rebind; otherwise a full
            // notify is used because the reported count never changes with the data.
            if (previousList == currentList) {
                return
            }
            notifyDataSetChanged()
        }

        public override fun getItem(position: Int): Model? {
            // This guard also prevents a modulo by zero in getRealPositionBy.
            if (currentList.isEmpty()) {
                return null
            }
            val realPosition = getRealPositionBy(position)
            return super.getItem(realPosition)
        }

        val realItemCount: Int get() = currentList.size

        /**
         * With 5 real items, adapter position 12 maps to 12 % 5 = 2; an empty list would divide by
         * zero.
         */
        fun getRealPositionBy(adapterPosition: Int): Int = adapterPosition % realItemCount

        /**
         * Rounds the midpoint of the range down to a multiple of the real size so it maps to real
         * index 0; with 5 items, 1073741823 minus 3 gives 1073741820. Returns 0 for an empty list.
         */
        fun calculateMiddleFirstPosition(): Int = (itemCount / 2).let { middle ->
            val itemCount = realItemCount
            if (itemCount == 0) {
                return 0
            }
            middle - middle % itemCount
        }
    }

    class CircularScrollListener(
        private val createSmoothScroller: (() -> RecyclerView.SmoothScroller)? = null
    ) : RecyclerView.OnScrollListener() {
        enum class ScrollDirection {
            LEFT, RIGHT;

            companion object {
                fun of(dxOrDy: Int): ScrollDirection? {
                    return when {
                        dxOrDy < 0 -> LEFT
                        dxOrDy > 0 -> RIGHT
                        else -> null
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            (createSmoothScroller?.invoke() as? ScrollStateAction)?.actionByScrollState(newState, recyclerView.layoutManager)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val modelRecyclerAdapter = recyclerView.adapter as? CircularModelRecyclerAdapter ?: return
            val direction = ScrollDirection.of(dx) ?: return

            moveToMiddleSectionWhenEndOfScroll(linearLayoutManager, modelRecyclerAdapter, direction)
        }

        private fun moveToMiddleSectionWhenEndOfScroll(
            linearLayoutManager: LinearLayoutManager,
            modelRecyclerAdapter: CircularModelRecyclerAdapter,
            direction: ScrollDirection
        ) {
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

            val realItemCount = modelRecyclerAdapter.realItemCount
            val itemCount = modelRecyclerAdapter.itemCount

            when {
                // Scrolling left into the first real-sized stretch jumps to the middle block at
                // the same real index; with 5 items, first visible 3 becomes 1073741823.
                direction == ScrollDirection.LEFT && firstVisibleItemPosition < realItemCount -> {
                    linearLayoutManager.scrollToPosition(
                        modelRecyclerAdapter.calculateMiddleFirstPosition() + modelRecyclerAdapter.getRealPositionBy(firstVisibleItemPosition)
                    )
                }
                // Mirror case for scrolling right near the top of the range, keyed on the last
                // visible item.
                direction == ScrollDirection.RIGHT && lastVisibleItemPosition > itemCount - realItemCount -> {
                    linearLayoutManager.scrollToPosition(
                        modelRecyclerAdapter.calculateMiddleFirstPosition() + modelRecyclerAdapter.getRealPositionBy(lastVisibleItemPosition)
                    )
                }
            }
        }
    }
}
