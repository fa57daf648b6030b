/*
 * Base activity for a swipe-to-refresh list screen driven by a DataListViewModel. initViews looks
 * up the refresh layout, recycler view and scroll-top button and installs the adapter.
 * bindViewModel then subscribes to the view model's streams (pending items, loading state,
 * per-index updates, scroll targets) and to report events, each bound until DESTROY. Scrolling
 * near the end asks the view model for the next page, with a flag so only one request runs at a
 * time. initViews must run before bindViewModel, because bindViewModel uses the lateinit adapter,
 * and onDestroy cancels calls and disposes that adapter.
 */
package com.ixverel.beautyplastic.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.resources3.ColorRes
import app.resources3.ResourceIds
import app.ui.filterNotNull as filterNonNullAndMap
import com.ixverel.beautyplastic.fragment.ShowStateListener
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.custom.ScrollTopButton
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.android.schedulers.AndroidSchedulers

abstract class AbstractDataListActivity<VB : ViewBinding, VM : DataListViewModel> : BaseBindingActivity<VB, VM>(), ShowStateListener {

	/**
	 * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
	 */
	protected lateinit var dataRecyclerAdapter: ModelRecyclerAdapter

	private var refreshLayout: SwipeRefreshLayout? = null
	private var recyclerView: RecyclerView? = null
	private var scrollTopButton: ScrollTopButton? = null

	/**
	 * While true, checkLoadMoreTrigger returns at once; only the loadNextPage callback clears it.
	 */
	private var loadingMore = false

	/**
	 * Subclasses override this to supply their own adapter; the default null makes initViews fall
	 * back to a plain ModelRecyclerAdapter.
	 */
	protected open fun createDataRecyclerAdapter(): ModelRecyclerAdapter? {
		return null
	}

	open fun onListLoaded(items: List<Model>) {}

	protected open fun checkLoadMoreTrigger() {
		if (loadingMore) return
		// Without a LinearLayoutManager the position is 0, so a short list triggers loading: with
		// 8 items, 8 - 10 = -2 <= 0. With 50 items, a last visible position of 40 triggers (40 <=
		// 40) but 39 does not.
		val lastVisibleItemPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()?:0
		// Load the next page once the last visible item is within 10 items of the end
		if (dataRecyclerAdapter.itemCount - 10 <= lastVisibleItemPosition) {
			loadingMore = true
			viewModel?.loadNextPage {
				loadingMore = false
			}
		}
	}

	protected open fun bindViewModelStreams() {
		// A page index is scrolled to only if it lies inside the adapter's current range; other
		// values are dropped.
		viewModel?.pageIndex?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
				?.observeOn(AndroidSchedulers.mainThread())
				?.filter { it in 0 until (recyclerView?.adapter?.itemCount?:0) }
				?.subscribe { recyclerView?.scrollToPosition(it) }

		// Same range check, but the target item is aligned to the top with no offset.
		viewModel?.itemCount?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
				?.observeOn(AndroidSchedulers.mainThread())
				?.filter { it in 0 until (recyclerView?.adapter?.itemCount?:0) }
				?.subscribe { (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it, 0) }
	}

	private fun setupRefreshLayout() {
		refreshLayout?.setColorSchemeResources(ColorRes.refreshColorPrimary, ColorRes.refreshColorSecondary)
	}

	private fun setupRecyclerView() {
		recyclerView?.apply {

			layoutManager = BabiLinearLayoutManager(this@AbstractDataListActivity)
			adapter = dataRecyclerAdapter
			setHasFixedSize(true)
		}
	}

	override fun initViews() {
		super.initViews()
		dataRecyclerAdapter = createDataRecyclerAdapter()?: ModelRecyclerAdapter()
		refreshLayout = findViewById(ResourceIds.refreshLayout)
		recyclerView = findViewById(ResourceIds.recyclerView)
		scrollTopButton = findViewById(ResourceIds.scrollTopButton)
		setupRefreshLayout()
		setupRecyclerView()
	}

	/**
	 * When a refresh layout exists, the spinner is started on the view's message queue and the
	 * base setup is skipped; otherwise the base class handles it.
	 */
	override fun setupActivityHelper() {
		val layout = refreshLayout
		if (layout != null) {
			layout.post {
				showRefreshing()
			}
			return
		}
		super.setupActivityHelper()
	}

	override fun bindViewModel() {
		super.bindViewModel()
		bindViewModelStreams()
		// Clearing first keeps repeated bindViewModel calls from stacking several load-more
		// listeners.
		recyclerView?.clearOnScrollListeners()
		viewModel?.pendingItems?.asObservable()
				?.compose(bindUntilEvent(ActivityEvent.DESTROY))
				?.filterNonNullAndMap()
				?.subscribe {
					// Items are bound first; onListLoaded then gets a copy with nulls removed.
					ModelBinder.bindAll(it, this, viewModel)
					onListLoaded(it.filterNotNull().toMutableList())
				}
		viewModel?.loadingState?.asObservable()
				?.compose(bindUntilEvent(ActivityEvent.DESTROY))
				?.filter { it }
				?.subscribe {
					// An empty item list becomes null, which clears the saved scroll state. The
					// adapter is not notified while the recycler is computing layout, so that
					// emission is lost.
					val newItems = viewModel?.items?.toMutableList()?.takeIf { it.isNotEmpty() }
					if (newItems == null) {
						dataRecyclerAdapter.scrollStateHolder.clearScrollState()
					}
					recyclerView?.let {
						if (!it.isComputingLayout) {
							dataRecyclerAdapter.notifyDataList(newItems)
						}
					}
				}

		// Indices outside the adapter's range are ignored.
		viewModel?.updateSubject?.asObservable()
				?.compose(bindUntilEvent(ActivityEvent.DESTROY))
				?.filter { it in 0 until dataRecyclerAdapter.itemCount }
				?.subscribe {
					dataRecyclerAdapter.notifyItemChanged(it)

				}

		// The spinner is hidden only when the refresh callback runs.
		refreshLayout?.setOnRefreshListener {
			viewModel?.refresh {
				hideRefreshing()
			}
		}

		// Every scroll event re-checks the load-more threshold.
		recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				checkLoadMoreTrigger()
			}
		})

		ReportingHelper.subject.asObservable()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe { reported ->
					// Every item equal to the reported one, or a horizontal section holding it, is
					// marked and redrawn; an unsupported type ends handling of this report.
					val models = viewModel?.items?.asSequence()?.withIndex()?.filter { item -> item.value == reported || (item.value as? SectionTableHorizontal)?.items?.any { nested -> nested == reported } == true }
					models?.forEach { model ->
						val modelItem = model.value
						when (modelItem) {
							is Review -> modelItem.isReportBlind = true
							is SideEffect -> modelItem.isReportBlind = true
							is Talk -> modelItem.isReportBlind = true
							is Comment -> modelItem.isReportBlind = true
							is SectionTableHorizontal -> modelItem.items.filter { it == reported }.forEach { horizontalModel ->
								when (horizontalModel) {
									is Review -> horizontalModel.isReportBlind = true
									is SideEffect -> horizontalModel.isReportBlind = true
									is Talk -> horizontalModel.isReportBlind = true
									is Comment -> horizontalModel.isReportBlind = true
								}
							}
							else -> return@subscribe
						}
						// The index comes from viewModel.items and is used directly as the adapter
						// position.
						dataRecyclerAdapter.notifyItemChanged(model.index)
					}
				}
		// Each time a holder attaches, its item's impression handler runs; getOrNull returns null
		// for a position of -1, so nothing fires then.
		dataRecyclerAdapter.onViewAttachedToWindowCallback = { holder ->
			val item = dataRecyclerAdapter.currentList.getOrNull(holder.bindingAdapterPosition)
			item?.invokeImpressionHandler()
		}
		scrollTopButton?.attachToRecyclerView(recyclerView)
		// A debounced click reuses onDismissed to smooth-scroll back to the first item.
		scrollTopButton?.setOnClickListener(object : DebouncedClickListener() {
			override fun onDebouncedClick(v: View) = onDismissed()
		})
	}

	override fun onShowStateChanged(isShow: Boolean) {}

	override fun onDismissed() {
		recyclerView?.smoothScrollToPosition(0)
	}

	override fun initData() {
		super.initData()
		viewModel?.initDataListIfEmpty()
	}

	private fun showRefreshing() =
			refreshLayout?.setRefreshing(true)

	private fun hideRefreshing() = refreshLayout?.setRefreshing(false)

	override fun releaseActivityHelper() {
		super.releaseActivityHelper()
		// Hiding is posted, so it runs after any spinner start already queued by
		// setupActivityHelper.
		refreshLayout?.post {
			hideRefreshing()
		}
	}

	/**
	 * Pending calls and subscriptions are released before the adapter is disposed and the base
	 * teardown runs.
	 */
	override fun onDestroy() {
		viewModel?.cancelAllCalls()
		viewModel?.releaseSubscriptions()
		dataRecyclerAdapter.dispose()
		super.onDestroy()
	}
}
