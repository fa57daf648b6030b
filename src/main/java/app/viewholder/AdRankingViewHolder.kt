/*
 * Shows ranking items in a nested RecyclerView that steps forward one item on a timer, driven by a
 * single reused Runnable posted on the list. The timer starts in onAppear. Touches, the bound
 * data's handlers and onDisappear or clearSubscriptions cancel or restart it. It stops for good
 * once the last item is fully visible. bindRanking submits the contents and restores the saved
 * scroll position once the new list is applied. It also refreshes items whose id matches an update
 * Event. Scroll state is saved and restored through the holder set in setScrollStateHolder, keyed
 * by scrollStateKey.
 */
package app.viewholder

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.TopSmoothScroller
import app.ui.applyTo
import app.ui.binding.ListContentBinding
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.view.custom.CenterSnapHelper
import com.ixverel.beautyplastic.view.custom.ScrollListenerHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class AdRankingViewHolder(
    itemView: View
) : BindingViewHolder<ListContentBinding>(itemView), ScrollListenerHolder, ScrollStateHolder.ScrollStateKeyed {
    /**
     * The adapter's attach callback reports an impression each time an item view is attached to
     * the window.
     */
    private val adapter: ModelRecyclerAdapter by lazy { ModelRecyclerAdapter() }
    private var scrollStateHolder : ScrollStateHolder? = null
    private val autoScrollHelper = CenterSnapHelper()
    /**
     * Set to true by pauseScroll when the end is reached. While true, autoScrollNext returns
     * without scrolling or rescheduling. Only onDisappear resets it.
     */
    private val scrollStopped = AtomicBoolean(false)
    /**
     * Delay in milliseconds between auto-scroll steps, so 3000 means one step every three seconds.
     */
    private var scrollDelay = 3000L
    /**
     * Stays empty until bindRanking sets it from the data's hashCode.
     */
    override var scrollStateKey : String = ""

    init {
        binding.list.adapter = adapter
        // Every branch returns false, so the RecyclerView still handles the drag itself. Down and
        // move cancel the pending step, and release or cancel schedules a new one.
        binding.list.setOnTouchListener { v, motionEvent ->
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    this.cancelAutoScroll()
                    false
                }
                MotionEvent.ACTION_CANCEL -> {
                    this.scheduleAutoScroll()
                    false
                }
                MotionEvent.ACTION_UP -> {
                    this.scheduleAutoScroll()
                    // performClick is called on release so that click and accessibility handling
                    // still run.
                    v.performClick()
                    false
                }
                else -> false
            }
        }

        autoScrollHelper.attachToRecyclerView(binding.list)
        // getOrNull yields null for NO_POSITION (-1) or an index past the list, and in that case
        // no impression handler is invoked.
        adapter.onViewAttachedToWindowCallback = {
            val model = adapter.currentList.getOrNull(it.bindingAdapterPosition)
            model?.invokeImpressionHandler()
        }
    }

    fun bindRanking(data: DisplayAdRanking) {
        // Data with equal hashCode shares one key, and so one saved scroll position.
        scrollStateKey = data.hashCode().toString()
        // Restoring runs in the commit callback, so the saved position is applied to the new items
        // rather than the old ones.
        adapter.submitList(data.contents) {
            scrollStateHolder?.restoreScrollState(binding.list, this)
        }
        ContentUpdateHelper.updateVariable.asObservable()
            .filter { it is Event }
            .subscribe({
                // Every index whose item id matches the event is notified, so duplicate ids each
                // get refreshed.
                data.contents?.forEachIndexed { i, item ->
                    if(item.id == it?.id){
                        adapter.notifyItemChanged(i)
                    }
                }
            }, { it.printStackTrace() })
            .applyTo(subscriptions)
            .applyTo(disposables)
        //이벤트 걸기
        data.getHandlers()?.apply {
            // Removes any pending step without changing scrollStopped.
            put("scroll_stop_auto_scrolling"){
                cancelAutoScroll()
            }
            put("scroll_idle_auto_scrolling"){
                // Cancelling first leaves exactly one step pending instead of adding a second one.
                cancelAutoScroll()
                scheduleAutoScroll()
            }
        }
    }

    override fun createBinding(itemView: View): ListContentBinding = ListContentBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindRanking(model as DisplayAdRanking)
    }

    fun scheduleAutoScroll(){
        // Reposts the same lazily created Runnable instance, so removeCallbacks in
        // cancelAutoScroll can find and remove it.
        binding.list.postDelayed(scrollTask, scrollDelay)
    }

    fun cancelAutoScroll(){
        binding.list.removeCallbacks(scrollTask)
    }

    fun pauseScroll(){
        cancelAutoScroll()
        scrollStopped.set(true)
    }

    private val scrollTask: Runnable by lazy {
        Runnable {
            autoScrollNext()
        }
    }

    private fun autoScrollNext(){
        if(scrollStopped.get()) return
        // With any other layout manager the step ends here, and it is not rescheduled.
        val layoutManager = (binding.list.layoutManager as? LinearLayoutManager) ?: return
        // Example: the last fully visible item is 4 and itemCount is 5, so the next index is 5,
        // which is at least 5, and scrolling pauses. If no item is fully visible, the call gives
        // -1 and the next index is 0.
        val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()
        val someNextItem = lastVisibleIndex + 1
        if(someNextItem >= adapter.itemCount) {
            pauseScroll()
            return
        }
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Example: the first fully visible item is 1, so the target is 2. If the first is -1, the
        // target is 0.
        val nextPosition = firstVisibleIndex + 1
        val scroller = TopSmoothScroller(binding.list.context).apply {
            targetPosition = nextPosition
        }
        layoutManager.startSmoothScroll(scroller)
        // Rescheduling after each step keeps the loop going until the end-of-list check calls
        // pauseScroll.
        scheduleAutoScroll()
    }

    override fun setScrollStateHolder(holder: ScrollStateHolder?) {
        scrollStateHolder = holder
        // The holder gets the list to configure along with this holder, which supplies the key.
        holder?.setupRecyclerView(binding.list, this)
    }

    override fun attachScrollListener(pool: RecyclerView.RecycledViewPool?) {
        // A null pool is passed straight to setRecycledViewPool.
        binding.list.setRecycledViewPool(pool)
    }

    override fun onAppear() {
        super.onAppear()
        scheduleAutoScroll()
    }

    override fun onDisappear() {
        super.onDisappear()
        cancelAutoScroll()
        // Clearing the flag lets the next onAppear auto-scroll again after the end was reached.
        scrollStopped.set(false)
        scrollStateHolder?.saveScrollState(binding.list, this)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        cancelAutoScroll()
        // Saves the position so a later bind can restore it through the submitList callback.
        scrollStateHolder?.saveScrollState(binding.list, this)
    }
}
