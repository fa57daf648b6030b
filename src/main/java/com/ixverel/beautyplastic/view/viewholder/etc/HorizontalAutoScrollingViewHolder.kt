/*
 * Shows the contents of a DisplayAdRanking in a horizontal list and moves it forward one item at a
 * time on a timer until the last item is fully visible. A posted runnable does each step and then
 * posts itself again through startAutoScrolling. The chain runs until stopAutoScrolling removes it
 * or finishAutoScrolling sets the finished flag. Touch pauses the timer on down and move and
 * resumes it on up and cancel. Attaching to the window starts it; detaching and clearSubscriptions
 * stop it and save the scroll position through the optional ScrollStateHelper. Binding also
 * subscribes to content updates so that changed Event items are redrawn.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.databinding.ViewholderHorizontalAutoScrollingBinding
import com.ixverel.beautyplastic.extension.CircularModel
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.view.custom.PagerFirstItemSnapHelper
import com.ixverel.beautyplastic.view.custom.RecyclerViewSetupImpl
import com.ixverel.beautyplastic.view.custom.ScrollStateHelper
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class HorizontalAutoScrollingViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderHorizontalAutoScrollingBinding, DisplayAdRanking>(itemView),
    RecyclerViewSetupImpl,
    ScrollStateHelper.ScrollStateKeyProvider {

    /**
     * Set through setScrollStateHolder; while null, scroll state is never set up, saved or
     * restored.
     */
    private var scrollStateHelper: ScrollStateHelper? = null

    internal val modelRecyclerAdapter by lazy { ModelRecyclerAdapter() }

    private val snapHelper = PagerFirstItemSnapHelper()

    /**
     * Once true, the runnable returns at once and does not post itself again. Only
     * detachedFromWindow clears it, so a list that reached its end stays still until it leaves the
     * window.
     */
    private val isAutoScrollingFinished = AtomicBoolean(false) // 자동 스크롤 끝났는지

    private val autoScrollingRunnable by lazy {
        Runnable {
            if (isAutoScrollingFinished.get()) {
                return@Runnable // Auto Scroll 끝나면 return
            }
            // Without a LinearLayoutManager the runnable returns without posting again, which ends
            // the chain.
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@Runnable
            // Example: with 5 items and index 4 fully visible, 4 + 1 >= 5, so scrolling finishes
            // instead of aiming past the end.
            if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= modelRecyclerAdapter.itemCount) {
                finishAutoScrolling()
                return@Runnable // Auto Scroll 끝에 도달하면 return
            }
            // Aims at the item after the first fully visible one; if none is fully visible the
            // finder returns NO_POSITION (-1), so the target is 0.
            val item = layoutManager.findFirstCompletelyVisibleItemPosition() + 1
            val smoothScroller: RecyclerView.SmoothScroller = CircularModel.SnapSmoothScroller(binding.recyclerView.context)
            smoothScroller.targetPosition = item
            layoutManager.startSmoothScroll(smoothScroller)
            startAutoScrolling()
        }
    }
    /**
     * Delay between steps in milliseconds. Setting it removes any pending step and posts a new one
     * with the new delay, even while detached or already finished.
     */
    var autoScrollTime: Long = 1000L
        set(value) {
            field = value
            stopAutoScrolling()
            startAutoScrolling()
        }

    private var id: String? = null
    /**
     * Key under which ScrollStateHelper saves and restores this list's position; bindByModel
     * replaces it with the model's hash code as a string.
     */
    override val scrollStateKey: String?
        get() = id

    init {
        binding.recyclerView.run {
            adapter = modelRecyclerAdapter

            // Returning false leaves the touch to the RecyclerView itself; this listener only
            // pauses and resumes the timer.
            this.setOnTouchListener { view, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // disable AutoScrolling
                        stopAutoScrolling()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        stopAutoScrolling()
                    }
                    MotionEvent.ACTION_UP -> {
                        // enable AutoScrolling
                        startAutoScrolling()
                        view.performClick()
                    }
                    // A cancelled gesture restarts the timer just like a lift, so an intercepted
                    // touch does not leave scrolling paused.
                    MotionEvent.ACTION_CANCEL -> {
                        startAutoScrolling()
                    }
                }
                return@setOnTouchListener false
            }
        }

        snapHelper.attachToRecyclerView(binding.recyclerView)

        // Whenever an item view attaches, the model at its adapter position records an impression;
        // getOrNull skips positions outside currentList, such as NO_POSITION.
        modelRecyclerAdapter.onViewAttachedToWindowCallback = {
            modelRecyclerAdapter.currentList.getOrNull(it.bindingAdapterPosition)?.runImpression()
        }

        id = ""
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        startAutoScrolling()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        stopAutoScrolling()
        scrollStateHelper?.saveScrollState(binding.recyclerView, this)
    }

    /**
     * Clearing the flag here lets the next attach start auto scrolling again from wherever the
     * list now is.
     */
    override fun detachedFromWindow() {
        super.detachedFromWindow()
        stopAutoScrolling()
        isAutoScrollingFinished.set(false)
        scrollStateHelper?.saveScrollState(binding.recyclerView, this)
    }

    fun finishAutoScrolling() {
        stopAutoScrolling()
        isAutoScrollingFinished.set(true)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.recyclerView.setPadding(left, top, right, bottom)
    }

    override fun setScrollStateHolder(scrollStateHelper: ScrollStateHelper?) {
        this.scrollStateHelper = scrollStateHelper
        scrollStateHelper?.setupRecyclerView(binding.recyclerView, this)
    }

    override fun shareRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?) {
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
    }

    /**
     * Each call queues one more delayed run; removeCallbacks in stopAutoScrolling drops every
     * queued run at once.
     */
    fun startAutoScrolling() {
        binding.recyclerView.postDelayed(autoScrollingRunnable, autoScrollTime)
    }

    fun stopAutoScrolling() {
        binding.recyclerView.removeCallbacks(autoScrollingRunnable)
    }

    /**
     * The restore runs in submitList's commit callback, so the saved position is applied after the
     * new contents are in the adapter.
     */
    override fun bindByModel(data: DisplayAdRanking) {
        id = data.hashCode().toString()
        modelRecyclerAdapter.submitList(data.contents) {
            scrollStateHelper?.restoreScrollState(binding.recyclerView, this)
        }

        // Event 업데이트 시 해당 아이템 갱신
        ContentUpdateHelper.updateVariable.asObservable().filter { it is Event }.subscribe({ event ->
            data.contents?.forEachIndexed { index, content ->
                if (content.id == event?.id) {
                    // The index into data.contents is used as the adapter position, which lines up
                    // because that same list was submitted above. Each bind adds one more
                    // subscription, kept in both subscriptions and detachDisposable.
                    modelRecyclerAdapter.notifyItemChanged(index)
                }
            }
        }, {
            // Errors are only printed; under RxJava rules the subscription ends after an error, so
            // later Event updates are not seen until the next bind.
            it.printStackTrace()
        }).addDisposable(subscriptions).addDisposable(detachDisposable)
    }

    override fun createBinding(itemView: View): ViewholderHorizontalAutoScrollingBinding =
        ViewholderHorizontalAutoScrollingBinding.bind(itemView)

}
