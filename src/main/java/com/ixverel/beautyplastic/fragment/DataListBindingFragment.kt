/*
 * Shows a view model's list of models in a scrolling list with pull-to-refresh, paging and a
 * scroll-to-top button, and serves as a base for such fragments. setupView looks up the three
 * views by id when the view is initialized. bindViews then subscribes to the view model's streams
 * so that added pages, full-list changes, single-item updates and scroll requests reach the shared
 * adapter, and each of these subscriptions ends at DESTROY_VIEW. Scrolling drives paging through
 * loadNextPageIfNeeded, guarded by isNextLoading. onDestroyView cancels view model work and drops
 * the view references so a later view starts fresh.
 */
package com.ixverel.beautyplastic.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.DataBindHelper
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
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.android.schedulers.AndroidSchedulers

abstract class DataListBindingFragment<VB : ViewBinding, VM : DataListViewModel> :
    BindingViewModelFragment<VB, VM>(), ScrollTopInterface {
    protected lateinit var dataRecyclerAdapter: ModelRecyclerAdapter
    /**
     * Set in onAttach and cleared in onDetach; scrollTopVisibility forwards to it.
     */
    protected var scrollTopInterface: ScrollTopInterface? = null

    /**
     * These views exist only between setupView and onDestroyView, and every use goes through a
     * safe call, so calls outside that window do nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var scrollTopButton: ScrollTopButton? = null

    /**
     * True while a nextPage request is in flight and reset only by its callback; further page
     * requests are skipped until that callback runs.
     */
    private var isNextLoading = false

    private fun setupRecyclerView() {
        recyclerView?.apply {
            layoutManager = BabiLinearLayoutManager(requireContext())
            adapter = dataRecyclerAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout?.apply {
            setColorSchemeResources(
                R.color.primary_600,
                R.color.primary_700
            )
        }
    }

    protected open fun subscribeScrollToPosition() {
        // Scroll requests are dropped unless the index is within the adapter's current items; with
        // 20 items only 0 to 19 pass, and with no adapter or an empty one nothing passes.
        viewModel?.scrollIndexVariable
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter { it -> (0 until (recyclerView?.adapter?.itemCount ?: 0)).contains(it) }
            ?.subscribe { recyclerView?.scrollToPosition(it) }
    }

    // Requests the next page once the last visible item is within 10 items of the end.
    protected open fun loadNextPageIfNeeded() {
        if (isNextLoading) return

        // Falls back to 0 when the layout manager is not a LinearLayoutManager or the list view is
        // gone.
        val lastVisibleItemPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

        // Example: with 50 items, a last visible position of 40 meets 50 - 10 <= 40 and requests a
        // page. With fewer than 10 items the left side is negative, so any scroll requests a page.
        if (dataRecyclerAdapter.itemCount - 10 <= lastVisibleItemPosition) {
            isNextLoading = true
            viewModel?.nextPage {
                isNextLoading = false
            }
        }
    }

    override fun bindViews() {
        super.bindViews()
        subscribeScrollToPosition()

        viewModel?.dataListToAdd
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filterNotNull()
            ?.subscribe {
                // bindList runs only while an activity is attached, but customBinding gets the
                // same page with nulls removed in either case.
                activity?.let { activity ->
                    DataBindHelper.bindList(it, activity, viewModel)
                }
                customBinding(it.filterNotNull().toMutableList())
            }

        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // An empty list is turned into null, so the adapter receives null, saved scroll
                // state is cleared and the empty state is set to true.
                val modelList = viewModel?.dataList?.toMutableList()?.takeIf(List<Model>::isNotEmpty)
                if (modelList == null) {
                    dataRecyclerAdapter.scrollStateHolder.clearScrollState()
                }
                dataRecyclerAdapter.notifyDataList(modelList)
                viewModel?.emptyState?.set(modelList.isNullOrEmpty())
            }

        // Indices outside the adapter's range are ignored rather than passed to notifyItemChanged.
        viewModel?.dataUpdated
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { (0 until dataRecyclerAdapter.itemCount).contains(it) }
            ?.subscribe { dataRecyclerAdapter.notifyItemChanged(it) }

        swipeRefreshLayout?.setOnRefreshListener {
            // The refresh callback dismisses both loading indicators.
            viewModel?.refresh { dismissLoading()}
        }

        recyclerView?.apply {
            // Removing earlier listeners keeps repeated bindViews calls from stacking scroll
            // listeners that would each request pages.
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    loadNextPageIfNeeded()
                }
            })
        }

        // Hides reported items in the current list.
        ReportingHelper.subject.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { model ->
                viewModel?.dataList?.asSequence()?.withIndex()
                    ?.filter { (_, item) -> item == model }
                    ?.also {
                        // The list index is used as the adapter position. A match that is not one
                        // of the four content types returns from the whole subscriber, so later
                        // matches in that pass are not marked.
                        it.forEach { (position, model) ->
                            when (model) {
                                is Review -> model.isReportBlind = true
                                is SideEffect -> model.isReportBlind = true
                                is Talk -> model.isReportBlind = true
                                is Comment -> model.isReportBlind = true
                                else -> return@subscribe
                            }
                            dataRecyclerAdapter.notifyItemChanged(position)
                        }
                    }
            }

        // Runs an impression for the model at the attached holder's position; getOrNull gives null
        // for a holder with no position (-1), so nothing runs then.
        dataRecyclerAdapter.onViewAttachedToWindowCallback = {
            dataRecyclerAdapter.currentList.getOrNull(it.bindingAdapterPosition)?.runImpression()
        }

        scrollTopButton?.attachToRecyclerView(recyclerView)
        scrollTopButton?.onSingleClickListener = (object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
            }
        })
    }

    open fun customBinding(list: List<Model>) {
    }

    override fun showLoading() {
        // Uses the swipe indicator when the layout has one and the base fragment's loading UI
        // otherwise; post applies the change on the view's next message loop pass.
        swipeRefreshLayout
            ?.apply { post { isRefreshing = true } }
            ?: run { super.showLoading() }
    }

    override fun dismissLoading() {
        // Both the base indicator and the swipe indicator are cleared, since either may have been
        // shown.
        super.dismissLoading()
        swipeRefreshLayout?.run { post { isRefreshing = false } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment, so it outlives view recreation. onDestroyView
        // clears its disposables and detaches it from the list view.
        dataRecyclerAdapter = ModelRecyclerAdapter()
    }

    override fun initData() {
        super.initData()
        // All three arguments are null, and scrollTop is passed as the completion callback.
        viewModel?.getDataList(null, null, null) { scrollTop() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes precedence over the context.
        scrollTopInterface = parentFragment as? ScrollTopInterface ?: context as? ScrollTopInterface
    }

    override fun onDetach() {
        scrollTopInterface = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Pending view model work is cancelled before the views are released.
        viewModel?.cancelAllCalls()
        viewModel?.clearDisposable()
        dataRecyclerAdapter.dispose()
        recyclerView?.adapter = null
        recyclerView = null
        swipeRefreshLayout = null
        scrollTopButton = null
        super.onDestroyView()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        setupView(view)
    }

    /**
     * Open so subclasses can change how views are found; the set-up helpers run only after the
     * lookups and skip any view the layout lacks.
     */
    open fun setupView(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        scrollTopButton = view.findViewById(R.id.scroll_top)

        setupSwipeRefreshLayout()
        setupRecyclerView()
    }

    override fun scrollTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun scrollTopVisibility(isShow: Boolean) {
        // Forwards only when isParentUserVisible(this) and userVisibleHint both hold.
        if (isParentUserVisible(this) && userVisibleHint) {
            scrollTopInterface?.scrollTopVisibility(isShow)
        }
    }

    /**
     * Has no effect before setupView or after onDestroyView, when there is no swipe layout.
     */
    fun setEnableSwipeRefresh(isEnabled: Boolean) {
        swipeRefreshLayout?.isEnabled = isEnabled
    }
}
