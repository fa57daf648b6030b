/*
 * Shows DisplayAdSlide items as a horizontal pager, built on CircularModel's adapter, whose
 * circular count is used only when there are at least two items. A PagerSnapHelper settles on one
 * page at a time. A runnable that posts itself again moves to the next page every 4 seconds while
 * attached and not touched. A SnapPagerScrollListener is added on attach and removed on detach and
 * clearSubscriptions; it reports each newly snapped position so the title, the "n / total"
 * indicator and an impression handler follow the page in view. On attach the scroll position also
 * goes through the optional ScrollStateHelper.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewLargeDisplayAdBinding
import com.ixverel.beautyplastic.databinding.ViewholderLargeDisplayAdBinding
import com.ixverel.beautyplastic.extension.CircularModel
import com.ixverel.beautyplastic.extension.findSnapViewPosition
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.view.custom.RecyclerViewSetupImpl
import com.ixverel.beautyplastic.view.custom.ScrollStateHelper
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

private const val AUTO_SCROLL_TIME = 4000L // 4초

@SuppressLint("ClickableViewAccessibility")
class LargeDisplayAdViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderLargeDisplayAdBinding, DisplayAdSlide>(itemView),
    RecyclerViewSetupImpl, ScrollStateHelper.ScrollStateKeyProvider {
    /**
     * Scroll state key; bindByModel replaces it with the bound model's id.
     */
    private var id: String? = ""
    private var scrollStateHelper: ScrollStateHelper? = null
    internal val adapter: LargeDisplayAdPagerAdapter by lazy { LargeDisplayAdPagerAdapter() }
    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
        // With no item animator, submitList changes are applied without change animations.
        binding.recyclerView.itemAnimator = null
        snapHelper.attachToRecyclerView(binding.recyclerView)
        // Auto scrolling pauses while the user touches the list
        binding.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> stopAutoScrolling()
                MotionEvent.ACTION_UP -> startAutoScrolling()
                MotionEvent.ACTION_MOVE -> stopAutoScrolling()
                MotionEvent.ACTION_CANCEL -> startAutoScrolling()
            }
            return@setOnTouchListener false
        }
        // Added once for the holder's whole life, unlike snapPagerScrollListener, which is added
        // and removed with the window.
        binding.recyclerView.addOnScrollListener(CircularModel.CircularScrollListener())
        // Records an impression for each attached page; an adapter position with no item is
        // skipped.
        adapter.onViewAttachedToWindowCallback = attached@{
            val model = adapter.getItem(it.bindingAdapterPosition) ?: return@attached
            model.runImpression()
        }
    }

    /**
     * Lazy, so the very same instance is added on attach and later removed, since
     * removeOnScrollListener matches by identity. In ON_SCROLL mode the callback fires during
     * scrolling each time the snapped position changes, and items that are not DisplayAd are
     * ignored.
     */
    private val snapPagerScrollListener: SnapPagerScrollListener by lazy {
        val pagerSnapHelper = snapHelper
        SnapPagerScrollListener(pagerSnapHelper, SnapPagerScrollListener.ON_SCROLL, fun(position: Int) {
            val model = adapter.getItem(position)
            val displayAd = model as? DisplayAd ?: return
            binding.displayAdTitle.visibility = if (displayAd.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.displayAdTitle.text = displayAd.title
            setupIndicator()
            // Runs each time the snapped page changes, so scrolling back to an ad reports it
            // again.
            displayAd.runHandler("home_middle_ad_impression")
        })
    }

    /**
     * Builds "current / total" from the real position of the snapped page. Example: real index 2
     * of 5 gives "3 / 5"; the span starts after "3" (length 1) and colors " / 5", leaving the
     * current number in the view's own text color. With no real items the indicator is left as it
     * was.
     */
    internal fun setupIndicator() {
        if (adapter.realItemCount == 0) return
        val snapRealPosition = adapter.getRealPositionBy(snapHelper.findSnapViewPosition(binding.recyclerView.layoutManager, adapter.calculateMiddleFirstPosition())) + 1
        val data = "$snapRealPosition / ${adapter.realItemCount}"
        val spannable = SpannableStringBuilder(data)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#B3FFFFFF")),
            snapRealPosition.toString().length,
            data.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.viewPagerIndicator.text = spannable
    }

    private val autoScrollingRunnable: Runnable by lazy {
        Runnable {
            // Moves to the adapter position after the currently snapped one. With the circular
            // count the next position exists past the last real item, and the runnable then posts
            // itself again.
            val targetPosition = snapHelper.findSnapViewPosition(binding.recyclerView.layoutManager, adapter.calculateMiddleFirstPosition()) + 1
            binding.recyclerView.smoothScrollToPosition(targetPosition)
            startAutoScrolling()
        }
    }

    private fun startAutoScrolling() {
        // With fewer than two real items no timer is posted, which matches getItemCount only
        // turning circular above one item.
        if (adapter.realItemCount <= 1) return
        // Each call queues one more run; stopAutoScrolling removes every queued run at once.
        binding.recyclerView.postDelayed(autoScrollingRunnable, 4000L)
    }

    private fun stopAutoScrolling() {
        binding.recyclerView.removeCallbacks(autoScrollingRunnable)
    }

    /**
     * Order on attach: start the timer, add the snap listener, then ask ScrollStateHelper to
     * restore the position, passing a lambda that scrolls to calculateMiddleFirstPosition.
     */
    override fun attachedToWindow() {
        super.attachedToWindow()
        startAutoScrolling()
        binding.recyclerView.addOnScrollListener(snapPagerScrollListener)
        scrollStateHelper?.restoreScrollState(binding.recyclerView, this) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPosition(adapter.calculateMiddleFirstPosition())
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        stopAutoScrolling()
        binding.recyclerView.removeOnScrollListener(snapPagerScrollListener)
    }

    /**
     * Unlike attach, detaching does not save the scroll state here; only the timer and the snap
     * listener are removed.
     */
    override fun detachedFromWindow() {
        super.detachedFromWindow()
        stopAutoScrolling()
        binding.recyclerView.removeOnScrollListener(snapPagerScrollListener)
    }

    override val scrollStateKey: String?
        get() = id

    override fun setScrollStateHolder(scrollStateHelper: ScrollStateHelper?) {
        this.scrollStateHelper = scrollStateHelper
        scrollStateHelper?.setupRecyclerView(binding.recyclerView, this)
    }

    override fun shareRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?) {
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
    }

    override fun createBinding(itemView: View): ViewholderLargeDisplayAdBinding {
        return ViewholderLargeDisplayAdBinding.bind(itemView)
    }

    /**
     * submitList's diff may not be applied yet when the lines below run, so the snap position and
     * title come from the adapter's state at this moment.
     */
    override fun bindByModel(data: DisplayAdSlide) {
        id = data.id
        adapter.submitList(data.items)
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        val snapViewPosition = snapHelper.findSnapViewPosition(binding.recyclerView.layoutManager, adapter.calculateMiddleFirstPosition())
        // NO_POSITION (-1) means no page is fully visible, for example before the first layout, so
        // the list jumps straight to the snap position.
        if (layoutManager?.findFirstCompletelyVisibleItemPosition() == -1) {
            binding.recyclerView.scrollToPosition(snapViewPosition)
        }
        // Falls back to the first item when nothing is found at the snap position; items that are
        // not DisplayAd leave the title hidden.
        val displayAd = (adapter.getItem(snapViewPosition) ?: adapter.getItem(0)) as? DisplayAd
        binding.displayAdTitle.visibility = if (displayAd?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.displayAdTitle.text = displayAd?.title
        displayAd?.runHandler("home_middle_ad_impression")
        // The indicator is shown only when there is something to page through, matching the rule
        // in startAutoScrolling.
        if (data.items.size > 1) {
            setViewsVisible(binding.viewPagerIndicator)
            setupIndicator()
        } else {
            setViewsGone(binding.viewPagerIndicator)
        }
    }

    /**
     * Adapter for the pages; it keeps CircularModel's behaviour for two or more items and shows
     * lists of zero or one item as they are.
     */
    internal class LargeDisplayAdPagerAdapter : CircularModel.CircularModelRecyclerAdapter() {
        // Circular item count is only used when there is more than one item
        override fun getItemCount(): Int {
            // Example: 0 items gives 0 and 1 item gives 1; for 2 or more, CircularModel's count is
            // used.
            return if (currentList.size <= 1) currentList.size else super.getItemCount()
        }

        override fun getItemViewType(position: Int): Int {
            // The layout resource id doubles as the only view type, so onCreateViewHolder inflates
            // it directly.
            return R.layout.view_large_display_ad
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
            return LargeDisplayAdItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        }

        class LargeDisplayAdItemViewHolder(
            itemView: View
        ) : ModelBindingViewHolder<ViewLargeDisplayAdBinding, DisplayAd>(itemView) {
            override fun createBinding(itemView: View): ViewLargeDisplayAdBinding {
                return ViewLargeDisplayAdBinding.bind(itemView)
            }

            /**
             * Each optional text or logo is hidden when null or empty. The dim layer over the
             * background is shown only when at least one of them is present, and tapping the page
             * runs the ad's detail action.
             */
            override fun bindByModel(data: DisplayAd) {
                binding.displayAdImage.load(data.bgImage)
                binding.badgeAd.visibility = if (data.isAd == true) View.VISIBLE else View.GONE
                binding.titleTop.visibility = if (data.titleTop.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.titleTop.text = data.titleTop
                binding.titleBottom.visibility = if (data.titleBottom.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.titleBottom.text = data.titleBottom
                binding.description.visibility = if (data.displayAdDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.description.text = data.displayAdDescription
                binding.logoImage.visibility = if (data.logoImage.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.logoImage.load(data.logoImage)
                val textAvailable = data.titleTop.isNullOrEmpty().not() ||
                    data.titleBottom.isNullOrEmpty().not() ||
                    data.displayAdDescription.isNullOrEmpty().not() ||
                    data.logoImage.isNullOrEmpty().not()
                binding.backgroundImageDimmed.visibility = if (textAvailable) View.VISIBLE else View.GONE
                binding.root.setOnClickListener { data.runDetail() }
            }
        }
    }

    /**
     * Reports changes of the snapped adapter position to the callback, either on every scroll
     * event (ON_SCROLL) or only when scrolling comes to rest (ON_IDLE).
     */
    class SnapPagerScrollListener(
        private val snapHelper: PagerSnapHelper,
        @Type
        private val type: Int,
        private val snapViewChangedListener: (position: Int) -> Unit
    ): RecyclerView.OnScrollListener() {
        /**
         * Limits type to ON_SCROLL and ON_IDLE for annotation checks; other values compile but
         * trigger neither callback path.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(ON_SCROLL, ON_IDLE)
        annotation class Type
        /**
         * Last reported position. It starts at NO_POSITION, so a missing snap view is not reported
         * at first, but a later change to NO_POSITION is passed on as -1.
         */
        private var snapPosition = RecyclerView.NO_POSITION

        private fun getSnapPosition(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
            // NO_POSITION is returned when there is no layout manager or no view to snap to.
            val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
            return layoutManager.getPosition(snapView)
        }
        /**
         * The callback runs before the stored position is updated, and only when the position
         * actually differs, so repeated scroll events over one page report it once.
         */
        private fun notifyListenerIfNeeded(newSnapPosition: Int) {
            if (snapPosition != newSnapPosition) {
                snapViewChangedListener(newSnapPosition)
                snapPosition = newSnapPosition
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (type == ON_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE)
                notifyListenerIfNeeded(getSnapPosition(recyclerView))
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (type == ON_SCROLL)
                notifyListenerIfNeeded(getSnapPosition(recyclerView))
        }

        companion object {
            const val ON_SCROLL = 0
            const val ON_IDLE = 1
        }
    }
}
