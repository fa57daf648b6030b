/*
 * Shows a horizontal row of display ad items that pages forward on its own every AUTO_SCROLL_TIME
 * milliseconds and stops once the last item is fully visible. isAutoScrollingFinished is shared by
 * the scroll runnable, the scroll listener and bindByModel: the first two set it and binding
 * clears it. Auto-scroll starts on window attach and on touch up or cancel. It pauses on touch
 * down or move, on detach and in clearSubscriptions. When scrolling settles, every ad item's
 * animations stop and only the first fully visible item animates again. Scroll position is saved
 * under the bound model's id through a ScrollStateHelper supplied by setScrollStateHolder.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.databinding.ViewholderSectionTableHorizontalAdBinding
import com.ixverel.beautyplastic.extension.CircularModel
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import com.ixverel.beautyplastic.view.custom.PagerFirstItemSnapHelper
import com.ixverel.beautyplastic.view.custom.RecyclerViewSetupImpl
import com.ixverel.beautyplastic.view.custom.ScrollStateHelper
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ClickableViewAccessibility")
class SectionTableHorizontalDisplayAdViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSectionTableHorizontalAdBinding, SectionTableHorizontal>(
        itemView
    ), RecyclerViewSetupImpl, ScrollStateHelper.ScrollStateKeyProvider {

    private var scrollStateHelper: ScrollStateHelper? = null
    internal val modelRecyclerAdapter by lazy { ModelRecyclerAdapter() }
    /**
     * Once true, each run of the runnable returns at once, even if it is still posted.
     */
    private val isAutoScrollingFinished = AtomicBoolean(false)
    private val autoScrollingRunnable by lazy {
        Runnable {
            if (isAutoScrollingFinished.get()) return@Runnable

            val lastLayoutManager =
                binding.recyclerView.layoutManager ?: return@Runnable
            val layoutManager = lastLayoutManager as? LinearLayoutManager ?: return@Runnable

            // Adding 1 turns the index into a count: with 5 items, last fully visible index 4
            // gives 5 >= 5, so auto-scroll ends. With no fully visible item, -1 + 1 gives 0.
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1

            if (lastVisibleItem >= modelRecyclerAdapter.itemCount) {
                finishAutoScrolling()
                return@Runnable
            }

            // Targets the item after the first fully visible one, so first index 2 scrolls to 3.
            val position = layoutManager.findFirstCompletelyVisibleItemPosition() + 1

            layoutManager.startSmoothScroll(
                CircularModel.SnapSmoothScroller(binding.recyclerView.context)
                    .apply { targetPosition = position },
            )

            // Reposting itself makes a loop that runs until it is removed or the finished flag is
            // set.
            startAutoScrolling()
        }
    }

    internal fun finishAutoScrolling() {
        stopAutoScrolling()
        isAutoScrollingFinished.set(true)
    }

    private fun startAutoScrolling() {
        // Posting one lazily created runnable instance lets removeCallbacks in stopAutoScrolling
        // cancel it.
        binding.recyclerView.postDelayed(autoScrollingRunnable, AUTO_SCROLL_TIME)
    }

    private fun stopAutoScrolling() {
        binding.recyclerView.removeCallbacks(autoScrollingRunnable)
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        startAutoScrolling()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        stopAutoScrolling()
        // Saves the position under scrollStateKey so a rebound row can restore it.
        scrollStateHelper?.saveScrollState(binding.recyclerView, this)
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        stopAutoScrolling()
        // Stops animations on every child that is an ad item, so none keep running after detach.
        binding.recyclerView.children.forEach { child ->
            ((binding.recyclerView.getChildViewHolder(child) as? DisplayAdItemViewHolder)?.stopAnimations())
        }
        scrollStateHelper?.saveScrollState(binding.recyclerView, this)
    }

    private var id: String?

    init {
        // Empty until the first bind; scrollStateKey returns this value.
        id = ""

        binding.recyclerView.adapter = modelRecyclerAdapter

        val layoutManager =
            DividedLayoutManager(binding.recyclerView.context, 2, 1.5)

        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // Touch pauses auto-scroll while the finger is down or moving, and release or cancel
        // reschedules it.
        binding.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    stopAutoScrolling()
                }
                MotionEvent.ACTION_UP -> {
                    startAutoScrolling()
                }
                MotionEvent.ACTION_CANCEL -> {
                    startAutoScrolling()
                }
                MotionEvent.ACTION_MOVE -> {
                    stopAutoScrolling()
                }
            }
            // Returning false leaves the event to the RecyclerView, so manual scrolling still
            // works.
            false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On idle only the first fully visible item animates. If a manual scroll reached
                // the end, auto-scroll is also finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopAllAnimations()
                    (recyclerView.findViewHolderForAdapterPosition(layoutManager.findFirstCompletelyVisibleItemPosition()) as? DisplayAdItemViewHolder)?.animateImages()

                    (layoutManager.findLastCompletelyVisibleItemPosition() + 1).also { lastVisibleItem ->
                        if (lastVisibleItem >= modelRecyclerAdapter.itemCount) finishAutoScrolling()
                    }
                } else {
                    // While dragging or settling, no item animates.
                    stopAllAnimations()
                }
            }

            private fun stopAllAnimations() {
                binding.recyclerView.children.forEach { child ->
                    (binding.recyclerView.getChildViewHolder(child) as? DisplayAdItemViewHolder)?.stopAnimations()
                }
            }
        })

        val snapHelper = PagerFirstItemSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        // Counts an impression for the model at the attached holder's position; getOrNull skips a
        // position of -1 or one past the list.
        modelRecyclerAdapter.onViewAttachedToWindowCallback = { viewHolder ->
            modelRecyclerAdapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)?.apply {
                runImpression()
            }
        }
    }

    override val scrollStateKey: String?
        get() = id

    override fun setScrollStateHolder(scrollStateHelper: ScrollStateHelper?) {
        this.scrollStateHelper = scrollStateHelper
        // Lets the helper set up the list with this holder as its scroll-state key provider.
        scrollStateHelper?.setupRecyclerView(binding.recyclerView, this)
    }

    override fun shareRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?) {
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
    }

    override fun bindByModel(data: SectionTableHorizontal) {

        id = data.id
        // Clears the finished flag so a newly bound model auto-scrolls again.
        isAutoScrollingFinished.set(false)

        // The callback runs after the new list is committed. Posting defers the animation until
        // after layout, when position 0 has a view holder.
        modelRecyclerAdapter.submitList(data.items) {
            binding.recyclerView.scrollToPosition(0)
            binding.recyclerView.post {
                (binding.recyclerView.findViewHolderForAdapterPosition(0) as? DisplayAdItemViewHolder)?.animateImages()
            }
        }
    }

    override fun createBinding(itemView: View) =
        ViewholderSectionTableHorizontalAdBinding.bind(itemView)

    companion object {

        // Delay in milliseconds before each auto-advance, including the first one after attach or
        // touch release.
        const val AUTO_SCROLL_TIME = 4750L
    }
}
