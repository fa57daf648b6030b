/*
 * Shows a horizontally paging, auto-advancing carousel of display ads inside a list row. The
 * holder owns a RecyclerView with a PagerSnapHelper and a nested adapter. bindSlide submits the
 * slide's items, and once the list is committed it positions the pager and sets the title and page
 * counter. While the row is on screen, a SnapPageChangeListener reports each newly snapped page so
 * the title, counter and impression event follow the visible ad. A self-reposting Runnable
 * advances one page every 4000 ms until a touch, onDisappear or clearSubscriptions cancels it.
 */
package app.viewholder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.resources3.LayoutIds2
import app.ui.InfinitePagerAdapter
import app.ui.binding.ListScreenBinding7
import app.ui.binding.ProfileHeaderBinding
import app.ui.findSnapPosition
import com.ixverel.beautyplastic.extension.CircularModel.CircularScrollListener
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.view.custom.ScrollListenerHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AdSliderViewHolder(itemView: View) : BindingViewHolder<ListScreenBinding7>(itemView), ScrollListenerHolder, ScrollStateHolder.ScrollStateKeyed {
    private var scrollStateHolder: ScrollStateHolder? = null
    /**
     * Key under which the ScrollStateHolder tracks this carousel; set from the slide id on each
     * bind, so a slide without an id uses an empty key.
     */
    override var scrollStateKey = ""
        private set
    /**
     * The init block reads adapter and snapHelper, so both are built during construction despite
     * being lazy; snapListener and autoScrollTask are built on first use.
     */
    private val adapter by lazy { createAdapter() }
    private val snapHelper by lazy { createSnapHelper() }
    private val snapListener by lazy { createSnapListener() }
    private val autoScrollTask by lazy { createAutoScrollTask() }

    init {
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(binding.itemList.context, RecyclerView.HORIZONTAL, false)
        binding.itemList.itemAnimator = null
        snapHelper.attachToRecyclerView(binding.itemList)
        // A touch pauses auto-advance and release resumes it; the handler returns false so the
        // RecyclerView still handles the drag itself.
        binding.itemList.setOnTouchListener { v, event -> onPageTouch(v, event) }
        binding.itemList.addOnScrollListener(CircularScrollListener())
        // Fires an impression for an ad page each time its view attaches to the window.
        adapter.onViewAttachedToWindowCallback = { holder -> onItemBound(holder) }
    }

    override fun bindItem(model: Model) = bindSlide(model as DisplayAdSlide)

    override fun createBinding(itemView: View) = ListScreenBinding7.bind(itemView)

    override fun attachScrollListener(pool: RecyclerView.RecycledViewPool) = binding.itemList.setRecycledViewPool(pool)

    override fun setScrollStateHolder(holder: ScrollStateHolder?) {
        scrollStateHolder = holder
        scrollStateHolder?.registerScrollState(binding.itemList, this)
    }

    override fun onAppear() {
        super.onAppear()
        startAutoScroll()
        binding.itemList.addOnScrollListener(snapListener)

        // Asks the holder to restore the saved position; the block passed in jumps straight to the
        // adapter's start position without animating.
        scrollStateHolder?.restoreScrollState(binding.itemList, this) {
            (binding.itemList.layoutManager as? LinearLayoutManager)?.scrollToPosition(adapter.getStartPosition())
        }
    }

    override fun onDisappear() {
        super.onDisappear()
        stopAutoScroll()
        binding.itemList.removeOnScrollListener(snapListener)
    }

    /**
     * Same cleanup as onDisappear; removing callbacks or a listener that is not present does
     * nothing, so repeated calls are harmless.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        stopAutoScroll()
        binding.itemList.removeOnScrollListener(snapListener)
    }

    fun bindSlide(data: DisplayAdSlide) {
        scrollStateKey = data.id.orEmpty()
        // The callback runs after the new list is committed, so positions and items read inside it
        // reflect data.items.
        adapter.submitList(data.items) {
            val layoutManager = binding.itemList.layoutManager as? LinearLayoutManager
            val snapPosition = snapHelper.findSnapPosition(binding.itemList.layoutManager, adapter.getStartPosition())

            // NO_POSITION here means no page is fully on screen, as on a first layout, so the
            // pager jumps to the snap position; a pager already showing a page is left where it
            // is.
            if (layoutManager?.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                binding.itemList.scrollToPosition(snapPosition)
            }

            // Falls back to the first item when the snap position has no item; the title is hidden
            // when it is null or empty.
            val item = (adapter.getItem(snapPosition) ?: adapter.getItem(0)) as? DisplayAd
            binding.titleText.isGone = item?.title.isNullOrEmpty()
            binding.titleText.text = item?.title
            item?.invokeHandlerFor("home_middle_ad_impression")

            // The counter text lives in emptyButton and is shown only for two or more ads.
            if (data.items.size > 1) {
                showViews(binding.emptyButton)
                updateCounter()
            } else {
                goneViews(binding.emptyButton)
            }
        }
    }

    /**
     * NOTIFY_ON_SCROLL reports a new page as soon as the snapped view changes mid-scroll, not only
     * when scrolling stops.
     */
    private fun createSnapListener() = SnapPageChangeListener(snapHelper, SnapPageChangeListener.NOTIFY_ON_SCROLL) { position -> onAdPageSelected(position) }

    private fun onItemBound(holder: BaseViewHolder) {
        val item = adapter.getItem(holder.bindingAdapterPosition)
        item?.invokeImpressionHandler()
    }

    private fun onAdPageSelected(position: Int) {
        // Positions whose item is missing or is not a DisplayAd are ignored.
        val item = adapter.getItem(position) as? DisplayAd ?: return
        binding.titleText.isGone = item.title.isNullOrEmpty()
        binding.titleText.text = item.title
        updateCounter()
        item.invokeHandlerFor("home_middle_ad_impression")
    }

    private fun createAdapter() = AdSliderAdapter()

    private fun createSnapHelper() = PagerSnapHelper()

    private fun onPageTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> stopAutoScroll()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()
        }
        return false
    }

    /**
     * Advances one page from the currently snapped one and reposts itself, so it loops every 4000
     * ms until stopAutoScroll removes it.
     */
    private fun createAutoScrollTask() = Runnable {
        val current = snapHelper.findSnapPosition(binding.itemList.layoutManager, adapter.getStartPosition())
        binding.itemList.smoothScrollToPosition(current + 1)
        startAutoScroll()
    }

    private fun startAutoScroll() {
        // An empty list or a single ad never auto-advances.
        if (adapter.realItemCount <= 1) return
        binding.itemList.postDelayed(autoScrollTask, 4000)
    }

    private fun stopAutoScroll() {
        binding.itemList.removeCallbacks(autoScrollTask)
    }

    private fun updateCounter() {
        if (adapter.realItemCount == 0) return

        // toRealPosition maps the snapped adapter position to an index in the real list; e.g. real
        // index 2 of 5 ads gives "3 / 5", and the dim span then covers characters 1 to 5, the " /
        // 5" part.
        val realPosition = adapter.toRealPosition(snapHelper.findSnapPosition(binding.itemList.layoutManager, adapter.getStartPosition()))
        val current = realPosition + 1
        val string = "$current / ${adapter.realItemCount}"
        val builder = SpannableStringBuilder(string)

        // Dims everything after the current page number
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), current.toString().length, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.emptyButton.text = builder
    }

    class SnapPageChangeListener(
        private val snapHelper: PagerSnapHelper,
        private val mode: Int,
        private val snapViewChangedListener: (Int) -> Unit,
    ) : RecyclerView.OnScrollListener() {

        companion object {
            // Reports the snapped position on every scroll step
            const val NOTIFY_ON_SCROLL = 0

            // Reports the snapped position only once scrolling has come to rest
            const val NOTIFY_ON_SCROLL_STATE_IDLE = 1
        }

        /**
         * Starts at NO_POSITION so the first snapped page is reported; a position equal to the
         * last one is dropped.
         */
        private var lastPosition = RecyclerView.NO_POSITION

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (mode == NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifySnapped(findSnappedPosition(recyclerView))
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (mode == NOTIFY_ON_SCROLL) {
                notifySnapped(findSnappedPosition(recyclerView))
            }
        }

        /**
         * Returns NO_POSITION when there is no layout manager or the snap helper finds no view to
         * snap to.
         */
        private fun findSnappedPosition(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
            val snapView = snapHelper.findSnapView(layoutManager)
            return if (snapView == null) RecyclerView.NO_POSITION else layoutManager.getPosition(snapView)
        }

        private fun notifySnapped(position: Int) {
            // A NO_POSITION result is passed on like any other position once it differs from the
            // last one.
            if (lastPosition == position) return
            snapViewChangedListener.invoke(position)
            lastPosition = position
        }
    }

    private class AdSliderAdapter : InfinitePagerAdapter() {

        /**
         * Every page uses one view type, and that value is the layout resource inflated in
         * onCreateViewHolder.
         */
        override fun getItemViewType(position: Int) = LayoutIds2.displayAdItem

        /**
         * With zero or one ad the count is the plain list size, so a lone ad cannot be paged; two
         * or more use the parent's count.
         */
        override fun getItemCount() = if (currentList.size > 1) super.getItemCount() else currentList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AdItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        class AdItemViewHolder(itemView: View) : BindingViewHolder<ProfileHeaderBinding>(itemView) {
            override fun bindItem(model: Model) = bindAd(model as DisplayAd)

            override fun createBinding(itemView: View) = ProfileHeaderBinding.bind(itemView)

            fun bindAd(data: DisplayAd) {
                binding.coverImage.load(data.bgImage)
                // The action label shows only when isAd is true; null counts as false.
                binding.actionText.isGone = data.isAd != true
                binding.subtitleText.isGone = data.titleTop.isNullOrEmpty()
                binding.subtitleText.text = data.titleTop
                binding.nameText.isGone = data.titleBottom.isNullOrEmpty()
                binding.nameText.text = data.titleBottom
                binding.titleText.isGone = data.getDescriptionOrSummary().isNullOrEmpty()
                binding.titleText.text = data.getDescriptionOrSummary()
                binding.avatar.isGone = data.logoImage.isNullOrEmpty()
                binding.avatar.load(data.logoImage)

                // The divider shows only when at least one of the two titles, the description or
                // summary, or the logo is non-empty.
                val hasContent = sequenceOf(data.titleTop, data.titleBottom, data.getDescriptionOrSummary(), data.logoImage).any { !it.isNullOrEmpty() }
                binding.divider.isGone = !hasContent
                binding.root.setOnClickListener { v -> onAdClick(data, v) }
            }

            private fun onAdClick(data: DisplayAd, view: View) = data.invokeDetailHandler()
        }
    }
}
