/*
 * Abstract base that shows a view model's items in a RecyclerView, with swipe-to-refresh, paged
 * loading and a scroll-to-top button. The adapter is made in onCreate and the views are found in
 * onViewInitialized. The first page is requested in onPostViewCreated. onViewReady then subscribes
 * to the view model's streams, each bound to end at DESTROY_VIEW. New batches go through
 * ModelBinder to onItemsLoaded, and a true loadingState pushes viewModel.items into the adapter.
 * Scrolling near the end calls loadNextPage, guarded by the loadingMore flag that its callback
 * clears.
 */
package com.ixverel.beautyplastic.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.ScrollTopButton
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.filterNotNull
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.id as ResourceIds

/**
 * 데이터를 표시하기 위해 Recycler 를 사용하는 Fragment 의 기본 구조를 제공하는 Base DataListFragment
 */
abstract class DataListFragment<VB: androidx.viewbinding.ViewBinding, VM: DataListViewModel>: BindingViewModelFragment<VB, VM>(), ShowStateListener {
    /**
     * Created once in onCreate and set on the RecyclerView in setupRecyclerView; onDestroyView
     * disposes it.
     */
    protected lateinit var dataRecyclerAdapter: ModelRecyclerAdapter
    /**
     * These views are looked up in onViewInitialized and may be absent, so a layout without one
     * just skips the related setup.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var scrollTopButton: ScrollTopButton? = null
    /**
     * Set in onAttach, where the parent fragment takes priority over the host context; cleared in
     * onDetach. If neither implements ShowStateListener, forwarding does nothing.
     */
    protected var parentListener: ShowStateListener? = null
    /**
     * True while a next-page request is in flight; checkLoadMoreThreshold sets it and the
     * loadNextPage callback clears it, so repeated scroll events cannot start overlapping
     * requests.
     */
    private var loadingMore: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataRecyclerAdapter = ModelRecyclerAdapter()
    }

    override fun onDestroyView() {
        viewModel?.apply {
            cancelAllCalls()
            releaseSubscriptions()
        }
        dataRecyclerAdapter.dispose()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentListener = (parentFragment as? ShowStateListener) ?: (context as? ShowStateListener)
    }

    override fun onDetach() {
        parentListener = null
        super.onDetach()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Requests the first page with all three arguments null and passes onDismissed as the
        // callback, which smooth-scrolls to position 0.
        viewModel?.getDataList(null, null, null) { onDismissed() }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        swipeRefreshLayout = view.findViewById(ResourceIds.swipe_refresh_layout)
        recyclerView = view.findViewById(ResourceIds.recycler_view)
        scrollTopButton = view.findViewById(ResourceIds.scroll_top_button)

        // Both setups read the views found just above, so they must run after the lookups.
        setupRefreshColors()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recycler: RecyclerView = this.recyclerView ?: return
        recycler.layoutManager = BabiLinearLayoutManager(requireContext())
        recycler.adapter = this.dataRecyclerAdapter
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout for them.
        recycler.setHasFixedSize(true)
    }

    private fun setupRefreshColors() {
        swipeRefreshLayout?.setColorSchemeResources(ColorRes.refreshPrimary, ColorRes.refreshSecondary)
    }

    override fun onViewReady() {
        super.onViewReady()
        observeScrollRequests()

        viewModel?.apply {
            // Each batch is bound with ModelBinder only while an activity is attached; null
            // entries are then dropped and the rest go to onItemsLoaded.
            pendingItems?.asObservable()
                ?.compose<List<Model>>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filterNotNull()
                ?.subscribe { newItems: List<Model> ->
                    activity?.let { ModelBinder.bindAll(newItems, it, this@DataListFragment.viewModel) }
                    onItemsLoaded(newItems.filterNotNull().toMutableList())
                }
            // Only true values pass, and each rebuilds the adapter list from viewModel.items
            // through applyEmptyState; false emissions are ignored.
            loadingState?.asObservable()
                ?.compose<Boolean>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { flag: Boolean -> flag }
                ?.subscribe { flag: Boolean -> applyEmptyState(flag) }
            // Adapter Item Update
            updateSubject?.asObservable()
                ?.compose<Int>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { position: Int -> isPositionInBounds(position) }
                ?.subscribe { position: Int -> dataRecyclerAdapter.notifyItemChanged(position) }
        }


        // Pull-to-refresh calls reloadData, which hides the spinner when the view model's refresh
        // callback runs.
        this.swipeRefreshLayout?.setOnRefreshListener { reloadData() }
        // Removing existing listeners first means a repeated onViewReady leaves exactly one scroll
        // listener.
        this.recyclerView?.clearOnScrollListeners()
        this.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll event; the loadingMore flag inside keeps it from issuing a
                // second page request.
                checkLoadMoreThreshold()
            }
        })

        // 신고된 모델과 같은 아이템을 블라인드 처리하고 갱신
        ReportingHelper.subject.asObservable()
            .compose<Model>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { model: Model ->
                viewModel?.items?.asSequence()?.withIndex()?.filter { it.value == model }?.forEach { (index, item) ->
                    when (item) {
                        is Review -> item.isReportBlind = true
                        is SideEffect -> item.isReportBlind = true
                        is Talk -> item.isReportBlind = true
                        is Comment -> item.isReportBlind = true
                        else -> return@subscribe
                    }
                    // The index comes from viewModel.items and is used as the adapter position. A
                    // matching model of any other type returns from the whole subscribe lambda, so
                    // no later index is checked.
                    this.dataRecyclerAdapter.notifyItemChanged(index)
                }
            }

        // Runs each model's impression handler whenever its row is attached to the window. A
        // holder without a valid position, such as NO_POSITION (-1), is skipped by getOrNull.
        this.dataRecyclerAdapter.onViewAttachedToWindowCallback = callback@{ holder: BaseViewHolder ->
            val currentList: List<Model> = this.dataRecyclerAdapter.getCurrentList()
            val model = currentList.getOrNull(holder.bindingAdapterPosition) ?: return@callback
            model.invokeImpressionHandler()
        }

        // The button follows the RecyclerView. Its click calls onDismissed, which smooth-scrolls
        // to the first item.
        scrollTopButton?.attachToRecyclerView(recyclerView)
        scrollTopButton?.onSingleClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onDismissed()
            }
        }
    }

    /**
     * Hook for subclasses that receives the non-null items of each pendingItems batch after
     * binding; empty by default.
     */
    open fun onItemsLoaded(list: List<Model>) {

    }

    override fun showLoading() {
        // post returns a Boolean, so the base showLoading runs only when there is no
        // SwipeRefreshLayout.
        swipeRefreshLayout?.post { this.swipeRefreshLayout?.isRefreshing = true } ?: super.showLoading()
    }

    override fun hideLoading() {
        // Unlike showLoading, the base hideLoading always runs, and then the spinner is turned off
        // on the view's message queue.
        super.hideLoading()
        swipeRefreshLayout?.post { this.swipeRefreshLayout?.isRefreshing = false }
    }

    protected fun isLoadingMore(): Boolean {
        return loadingMore
    }

    protected fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    protected open fun checkLoadMoreThreshold() {
        if (this.loadingMore) return

        // With 30 items the threshold is 20. A last visible position of 18 returns early, while 20
        // or more starts loading. With 10 or fewer items the threshold is 0 or below, so any
        // visible position triggers loading.
        val itemCount = this.dataRecyclerAdapter.itemCount - 10 // 끝에서 10 번째 아이템부터 체크
        val layoutManager: LinearLayoutManager? = this.recyclerView?.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager the position counts as 0, so loading starts only when
        // there are 10 or fewer items.
        val lastVisiblePosition: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (itemCount > lastVisiblePosition) return

        // The flag is set before the request, and only the loadNextPage callback resets it.
        this.loadingMore = true
        viewModel?.loadNextPage { this.loadingMore = false }
    }

    override fun onShowStateChanged(isShow: Boolean) {
        // Forwards only when isParentUserVisible accepts this fragment and userVisibleHint is
        // true.
        if (!isParentUserVisible(this) || !userVisibleHint) return
        this.parentListener?.onShowStateChanged(isShow)
    }

    override fun onDismissed() {
        this.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Scrolls only when the position is inside the adapter, the manager is linear, some item is
     * visible and it is not already first. For example, with 20 items, position 5 while 0 is first
     * scrolls, and position 20 is ignored.
     */
    protected fun scrollToPositionIfNeeded(position: Int) {
        val itemCount = dataRecyclerAdapter.itemCount
        if (position in 0 until itemCount) {
            val layoutManager = this.recyclerView?.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisiblePosition != RecyclerView.NO_POSITION && firstVisiblePosition != position) {
                    this.recyclerView?.smoothScrollToPosition(position)
                }
            }
        }
    }

    fun setRefreshEnabled(isEnabled: Boolean) {
        this.swipeRefreshLayout?.isEnabled = isEnabled
    }

    // === Internal ===
    protected open fun observeScrollRequests() {
        // Each pageIndex value is treated as an adapter position and jumped to without animation
        // on the main thread, but only within the attached adapter's item count.
        this.viewModel?.pageIndex?.asObservable()
            ?.compose<Int>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.filter { position: Int -> isAdapterPositionInBounds(position) }
            ?.subscribe { position: Int -> scrollToItem(position) }
    }

    private fun applyEmptyState(loading: Boolean) {
        // An empty item list becomes null, so the adapter gets null, its saved scroll state is cleared and
        // emptyState is set to true.
        val newItems: List<Model>? = viewModel?.items?.toMutableList()?.ifEmpty { null } // 새 리스트 준비
        if (newItems == null) {
            this.dataRecyclerAdapter.scrollStateHolder.clearScrollState()
        }
        this.dataRecyclerAdapter.notifyDataList(newItems) // 새 리스트 바인딩

        // emptyState becomes true exactly when viewModel.items is null or empty.
        viewModel?.emptyState?.value = (newItems == null || newItems.isEmpty())
    }

    private fun scrollToItem(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    private fun isAdapterPositionInBounds(position: Int): Boolean {
        // With no RecyclerView or adapter the range is 0 until 0, so every position is rejected.
        return position in 0 until (recyclerView?.adapter?.itemCount ?: 0)
    }

    private fun reloadData() {
        // The spinner stays on until the view model invokes the refresh callback.
        this.viewModel?.refresh { hideLoading() }
    }

    /**
     * 지정된 index 가 현재 아이템 개수 내에서 유효한 범위 안에 있는지 확인합니다.
     */
    private fun isPositionInBounds(position: Int): Boolean {
        // Unlike isAdapterPositionInBounds, this reads the adapter field directly, so it works
        // even when no RecyclerView was found.
        return position in 0 until dataRecyclerAdapter.itemCount
    }

    companion object {
        @JvmField
        val PREFETCH_COUNT = 8
    }
}
