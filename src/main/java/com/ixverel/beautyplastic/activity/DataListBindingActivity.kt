/*
 * Base activity that shows a view model's model list in a RecyclerView, with pull-to-refresh,
 * paging near the end of the list and a scroll-to-top button. initViews finds the views and
 * creates the adapter, initData asks the view model for its list, and bindViews subscribes to the
 * view model's streams, each ending at DESTROY. New batches go through DataBindHelper and
 * customBinding, change signals hand the view model's current list to the adapter, and scrolling
 * near the end asks for the next page. dataRecyclerAdapter is lateinit, so initViews must assign
 * it before bindViews or onDestroy use it.
 */
package com.ixverel.beautyplastic.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.ScrollTopButton
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.android.schedulers.AndroidSchedulers

abstract class DataListBindingActivity<VB: ViewBinding, VM: DataListViewModel>: BaseBindingActivity<VB, VM>(), ScrollTopInterface {

    /**
     * Subclasses override this to supply their own adapter; returning null makes initViews fall
     * back to a plain ModelRecyclerAdapter.
     */
    protected open fun createRecyclerAdapter(): ModelRecyclerAdapter? = null
    protected lateinit var dataRecyclerAdapter: ModelRecyclerAdapter

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var scrollTopButton: ScrollTopButton? = null

    /**
     * Set when a next-page request starts and cleared only in the nextPage callback, so at most
     * one request is in flight; paging stays blocked until that callback runs.
     */
    private var isNextLoading = false

    /**
     * Does nothing when the layout has no recycler_view.
     */
    private fun setupRecyclerView() {
        recyclerView?.apply {
            layoutManager = BabiLinearLayoutManager(this@DataListBindingActivity)
            adapter = dataRecyclerAdapter
            setHasFixedSize(true)
        } ?: return
    }

    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout?.apply {
            setColorSchemeResources(R.color.primary_600, R.color.primary_700)
        }?: return
    }

    protected open fun loadNextPageIfNeeded() {
        if (isNextLoading) return
        // Fires once the last visible row is within 10 of the end: with 50 items, a last visible
        // position of 40 gives 40 <= 40 and loads. Without a LinearLayoutManager the position
        // counts as 0, so it fires only while there are 10 items or fewer.
        if (dataRecyclerAdapter.itemCount - 10 <= ((recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0)) {
            isNextLoading = true
            viewModel?.nextPage {
                isNextLoading = false
            }
        }
    }

    /**
     * Two index streams: the first only brings the row into view, the second pins it to the top
     * with zero offset. Indices outside the adapter's range are dropped: with 20 items, 19 passes
     * and 20 does not.
     */
    protected open fun observeScrollIndexes() {
        viewModel?.scrollIndexVariable?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter {
                (0 ..<(recyclerView?.adapter?.itemCount ?: 0)).contains(it)
            }
            ?.subscribe { index ->
                recyclerView?.scrollToPosition(index)
            }

        viewModel?.scrollIndexTopVariable?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter {
                (0 ..<(recyclerView?.adapter?.itemCount?: 0)).contains(it)
            }
            ?.subscribe { index ->
                (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            }
    }

    override fun bindViews() {
        super.bindViews()
        observeScrollIndexes()

        // Removes every scroll listener on the list, so only the paging listener added below
        // remains after this runs.
        recyclerView?.clearOnScrollListeners()

        viewModel?.dataListToAdd?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filterNotNull()
            ?.subscribe { models ->
                DataBindHelper.bindList(models, this, viewModel)
                // Subclasses receive the batch with null entries removed.
                customBinding(models.filterNotNull().toMutableList())
            }

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // An empty list becomes null, which clears the saved scroll state and passes null
                // to notifyDataList.
                val models = viewModel?.dataList?.toMutableList()?.takeIf { it.isNotEmpty() }
                if (models == null) dataRecyclerAdapter.scrollStateHolder.clearScrollState()
                // A change signal that arrives while RecyclerView is computing layout is skipped,
                // not queued.
                if (recyclerView?.isComputingLayout == false) {
                    dataRecyclerAdapter.notifyDataList(models)
                }
            }

        // Each value is a row index to redraw; indices outside the adapter's range are ignored.
        viewModel?.dataUpdated?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { (0 ..<dataRecyclerAdapter.itemCount).contains(it) }
            ?.subscribe { dataRecyclerAdapter.notifyItemChanged(it) }

        // The spinner is turned off only when the view model's refresh callback runs.
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel?.refresh {
                swipeRefreshLayout?.isRefreshing = false
            }
        }

        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                loadNextPageIfNeeded()
            }
        })

        // Blinds reported content in the list and refreshes the affected rows
        ReportingHelper.subject.asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { content ->
                val dataList = viewModel?.dataList ?: return@subscribe
                // Rows equal to the reported content, or horizontal sections holding it, are
                // flagged and then redrawn by index.
                dataList.asSequence().withIndex().filter { it.value == content || (it.value as? SectionTableHorizontal)?.items?.any { child -> child == content } == true }.forEach {
                    when(val item = it.value) {
                        is Review -> item.isReportBlind = true
                        is SideEffect -> item.isReportBlind = true
                        is Talk -> item.isReportBlind = true
                        is Comment -> item.isReportBlind = true
                        is SectionTableHorizontal -> {
                            // Only the children equal to the reported content are flagged; the
                            // whole section row is then redrawn by its own index.
                            val items = item.items.filter { it == content }
                            for (data in items) {
                                when(data) {
                                    is Review -> data.isReportBlind = true
                                    is SideEffect -> data.isReportBlind = true
                                    is Talk -> data.isReportBlind = true
                                    is Comment -> data.isReportBlind = true
                                    else -> {}
                                }
                            }
                        }
                        else -> return@subscribe
                    }

                    dataRecyclerAdapter.notifyItemChanged(it.index)
                }
            }

        // Each time a row is attached to the window, the item at its adapter position runs its
        // impression; getOrNull skips positions that are -1 or outside the current list.
        dataRecyclerAdapter.onViewAttachedToWindowCallback = { holder ->
            dataRecyclerAdapter.currentList.getOrNull(holder.bindingAdapterPosition)?.runImpression()
        }

        // The button is tied to the list's scrolling; its clicks pass through
        // OnSingleClickListener before scrolling to the top.
        scrollTopButton?.attachToRecyclerView(recyclerView)
        scrollTopButton?.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
            }
        })
    }

    override fun scrollTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun showLoading() {
        // post defers the spinner change to the view's message queue; with no swipe layout the
        // safe call yields null and the base loading UI is used instead.
        swipeRefreshLayout?.post {
            swipeRefreshLayout?.isRefreshing = true
        }?: let { super.showLoading() }
    }

    override fun dismissLoading() {
        // The base loading UI is always dismissed here, and the spinner is switched off as well
        // when the swipe layout exists.
        super.dismissLoading()
        swipeRefreshLayout?.post {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    open fun customBinding(list: List<Model>) {}

    override fun initData() {
        super.initData()
        viewModel?.getDataList()
    }

    override fun initViews() {
        super.initViews()
        // The adapter has to exist before setupRecyclerView assigns it to the list.
        dataRecyclerAdapter = createRecyclerAdapter() ?: ModelRecyclerAdapter()
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        scrollTopButton = findViewById(R.id.scroll_top)
        setupSwipeRefreshLayout()
        setupRecyclerView()
    }

    /**
     * The view model's calls and disposables and the adapter are released before the base teardown
     * runs.
     */
    override fun onDestroy() {
        viewModel?.cancelAllCalls()
        viewModel?.clearDisposable()
        dataRecyclerAdapter.dispose()
        super.onDestroy()
    }

    /**
     * Left empty on purpose, so the button's visibility is not changed through this callback.
     */
    override fun scrollTopVisibility(isShow: Boolean) {}
}
