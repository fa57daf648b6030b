/*
 * Shows a section's items in a horizontal, snapping list that advances itself one item every 4750
 * ms while visible and stops for good once the last item is fully on screen. bindSection loads the
 * items and resets the done flag. onAppear starts the timer, touches pause and resume it, and
 * onDisappear or clearSubscriptions cancel it and save the scroll position under the section id.
 * The auto-scroll runnable, the ScrollListener and markAutoScrollDone share autoScrollFinished,
 * which either the timer path or a user scroll reaching the end can set.
 */
package app.viewholder

import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.view.custom.CenterSnapHelper
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import com.ixverel.beautyplastic.view.custom.ScrollListenerHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder.ScrollStateKeyed
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.RecyclerListBinding2
import java.util.concurrent.atomic.AtomicBoolean
import app.ui.TopSmoothScroller

class SectionHorizontalHolder(
    itemView: View
) : BindingViewHolder<RecyclerListBinding2>(itemView),
    ScrollListenerHolder,
    ScrollStateKeyed
{
    companion object {
        // Pauses auto-scroll while the user touches the list and resumes it on release
        private fun onTouch(holder: SectionHorizontalHolder, view: View, motionEvent: MotionEvent): Boolean {
            // Returning false leaves the event unconsumed, so the list still scrolls and snaps
            // under the finger.
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> holder.stopAutoScroll()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> holder.startAutoScroll()
            }
            return false
        }

        // Advances by one item and reschedules itself until the last item is fully visible
        private fun autoScroll(holder: SectionHorizontalHolder) {
            if (holder.autoScrollFinished.get()) return
            val manager = holder.binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val currentLast = manager.findLastCompletelyVisibleItemPosition()
            // For example, with 6 items and position 5 fully visible, 5 + 1 >= 6, so
            // auto-scrolling ends instead of scheduling another step.
            if (currentLast + 1 >= holder.adapter.itemCount) {
                holder.markAutoScrollDone()
                return
            }
            // Targets the item after the first fully visible one, so each step moves by one item
            // however many are on screen.
            val nextPos = manager.findFirstCompletelyVisibleItemPosition() + 1
            val smoothScroller = TopSmoothScroller(holder.binding.recyclerView.context).apply {
                targetPosition = nextPos
            }
            manager.startSmoothScroll(smoothScroller)
            // Each step schedules the next, so the chain ends only through the finished flag or
            // stopAutoScroll.
            holder.startAutoScroll()
        }

        private fun createAdapter(): ModelRecyclerAdapter =
            ModelRecyclerAdapter()

        private fun createAutoScrollRunnable(holder: SectionHorizontalHolder): Runnable =
            Runnable { autoScroll(holder) }

        private fun scrollToStart(holder: SectionHorizontalHolder) {
            holder.binding.recyclerView.scrollToPosition(0)
            // Posting waits for the list to lay out from position 0, because until then
            // findViewHolderForAdapterPosition(0) finds no holder.
            holder.binding.recyclerView.post {
                notifyFirstItemVisible(holder)
            }
        }

        private fun notifyFirstItemVisible(holder: SectionHorizontalHolder) {
            val vh = holder.binding.recyclerView
                .findViewHolderForAdapterPosition(0) as? DisplayAdViewHolder
            vh?.preloadImages()
        }

        private fun handleItemClick(holder: SectionHorizontalHolder, viewHolder: BaseViewHolder) {
            // Runs whenever an item view is attached to the window, so each item that comes on
            // screen fires its impression handler. getOrNull yields null for NO_POSITION or an
            // index past the list.
            val model = holder.adapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)
            model?.invokeImpressionHandler()
        }
    }

    private val adapter: ModelRecyclerAdapter by lazy { createAdapter() }
    private var scrollStateHolder: ScrollStateHolder? = null
    private var sectionId: String = ""
    private val autoScrollRunnable: Runnable by lazy { createAutoScrollRunnable(this) }
    // Set when the end is reached and cleared by bindSection. autoScroll checks it first, so a
    // runnable posted later by onAppear or a touch release does nothing.
    private val autoScrollFinished = AtomicBoolean(false)

    init {
        binding.recyclerView.adapter = adapter
        val context = binding.recyclerView.context
        val layoutManager = DividedLayoutManager(context, 2, 1.5)
        // With no item animator, updates from submitList apply without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setOnTouchListener { view, motionEvent ->
            onTouch(this, view, motionEvent)
        }
        binding.recyclerView.addOnScrollListener(ScrollListener(layoutManager, this))
        CenterSnapHelper().attachToRecyclerView(binding.recyclerView)
        adapter.onViewAttachedToWindowCallback = { handleItemClick(this, it) }
    }

    // Scroll position is saved and restored under the id from the latest bindSection, or an empty
    // string when that id is null.
    override val scrollStateKey: String
        get() = sectionId

    inner class ScrollListener(
        private val manager: DividedLayoutManager,
        private val holder: SectionHorizontalHolder
    ) : RecyclerView.OnScrollListener() {
        private fun notifyVisibleHolders() {
            binding.recyclerView.children.forEach { child ->
                val vh = binding.recyclerView.getChildViewHolder(child)
                when(vh) {
                    is DisplayAdViewHolder -> vh.rebind()
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when(newState) {
                // Once scrolling settles, the first fully visible ad holder preloads its images. A
                // manual scroll that reaches the end also ends auto-scrolling, using the same test
                // as autoScroll.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    notifyVisibleHolders()
                    val vh = recyclerView.findViewHolderForAdapterPosition(manager.findFirstCompletelyVisibleItemPosition())
                    if (vh is DisplayAdViewHolder) {
                        vh.preloadImages()
                    }
                    val lastVisible = manager.findLastCompletelyVisibleItemPosition()
                    if (lastVisible + 1 >= holder.adapter.itemCount) {
                        holder.markAutoScrollDone()
                    }
                }
                else -> notifyVisibleHolders()
            }
        }
    }

    private fun markAutoScrollDone() {
        stopAutoScroll()
        autoScrollFinished.set(true)
    }

    private fun startAutoScroll() {
        binding.recyclerView.postDelayed(autoScrollRunnable, 4750)
    }

    // Cancels by identity, so it relies on autoScrollRunnable being the single lazily created
    // instance that startAutoScroll posts.
    private fun stopAutoScroll() {
        binding.recyclerView.removeCallbacks(autoScrollRunnable)
    }

    fun bindSection(item: SectionTableHorizontal) {
        sectionId = item.id.orEmpty()
        autoScrollFinished.set(false)
        // The callback runs after the new list is committed, so the jump to position 0 acts on the
        // new items.
        adapter.submitList(item.items) {
            scrollToStart(this)
        }
    }

    override fun createBinding(itemView: View): RecyclerListBinding2 =
        RecyclerListBinding2.bind(itemView)

    // Shares the given view pool with this inner list. No scroll listener is added here.
    override fun attachScrollListener(pool: RecyclerView.RecycledViewPool) {
        binding.recyclerView.setRecycledViewPool(pool)
    }

    override fun onAppear() {
        super.onAppear()
        startAutoScroll()
    }

    override fun onDisappear() {
        super.onDisappear()
        stopAutoScroll()
        binding.recyclerView.children.forEach { child ->
            val vh = binding.recyclerView.getChildViewHolder(child)
            when(vh) {
                is DisplayAdViewHolder -> vh.rebind()
            }
        }
        scrollStateHolder?.saveState(binding.recyclerView, this)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        stopAutoScroll()
        scrollStateHolder?.saveState(binding.recyclerView, this)
    }

    override fun bindItem(model: Model) {
        bindSection(model as SectionTableHorizontal)
    }

    // Restores at once, so the position stored for the current scrollStateKey is applied to the
    // list immediately.
    override fun setScrollStateHolder(holder: ScrollStateHolder?) {
        scrollStateHolder = holder
        holder?.restoreScrollState(binding.recyclerView, this)
    }
}
