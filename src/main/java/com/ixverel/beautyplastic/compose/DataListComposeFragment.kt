/*
 * Base for Compose list screens backed by a DataListViewModel. Once the view is ready, it
 * subscribes to the view model's pending items, which are bound through ModelBinder and handed,
 * without duplicates, to onItemsUpdated. It also subscribes to ReportingHelper's global subject,
 * whose events mark matching items as report-blind and bump the counter. Both subscriptions end at
 * DESTROY_VIEW. Scroll position is held in listState and gridState, which subclass content assigns
 * and which scrollTop resets.
 */
package com.ixverel.beautyplastic.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.fragment.ShowStateListener
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.filterNonNullAndMap

abstract class DataListComposeFragment<VM : DataListViewModel> : ComposeFragment<VM>(), ShowStateListener, ScrollTopInterface {
    /**
     * Null until Compose content assigns it; scrollTop skips whichever state is still null.
     */
    var listState: LazyListState? = null
    var gridState: LazyGridState? = null

    override fun onShowStateChanged(isShow: Boolean) {

    }

    /**
     * Dismissal resets the scroll position to the top.
     */
    override fun onDismissed() = scrollTop()

    /**
     * Hook for subclasses, given the deduplicated list; does nothing by default.
     */
    open fun onItemsUpdated(list: List<Model>) { }

    private fun onModelsLoaded(items: List<Model>) {
        // Binding is skipped while the fragment has no activity, but onItemsUpdated still runs.
        // Binding uses the list as received, duplicates included.
        activity?.let { ModelBinder.bindAll(items, it, viewModel) }
        // Converting to a set drops items that are equal, keeping the first occurrence in order,
        // for example [a, b, a] becomes [a, b].
        onItemsUpdated(list = items.toSet().toList())
    }

    /**
     * Matches by equality. Types other than the four listed are left unchanged. The counter is
     * incremented even when nothing matched.
     */
    private fun markReportBlind(model: Model) {
        // Section tables are always searched, since the reported item may sit inside one
        viewModel?.items?.filter { it == model || it is SectionTableHorizontal }?.forEach {
            when(it) {
                is Review -> it.isReportBlind = true
                is SideEffect -> it.isReportBlind = true
                is Talk -> it.isReportBlind = true
                is Comment -> it.isReportBlind = true
                is SectionTableHorizontal -> it.items.filter { e -> e == model }.forEach { e ->
                    when(e) {
                        is Review -> e.isReportBlind = true
                        is SideEffect -> e.isReportBlind = true
                        is Talk -> e.isReportBlind = true
                        is Comment -> e.isReportBlind = true
                    }
                }
            }
        }
        viewModel?.incrementCounter()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Bound to DESTROY_VIEW, so these subscriptions are made again each time the view is
        // recreated and onViewReady runs.
        viewModel?.pendingItems?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filterNonNullAndMap()
            ?.subscribe(::onModelsLoaded)
        ReportingHelper.subject
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(::markReportBlind)
    }

    override fun scrollTop() {
        // scrollToItem suspends, so it runs in a new main-thread scope. The list finishes
        // scrolling before the grid starts.
        CoroutineScope(Dispatchers.Main).launch {
            listState?.scrollToItem(index = 0)
            gridState?.scrollToItem(index = 0)
        }
    }

    override fun scrollTopVisibility(isShow: Boolean) {}

    override fun initData() {
        // The first callback shows the loading indicator and the last dismisses it; the two middle
        // arguments are null.
        viewModel?.getDataList({ showLoading() }, null, null, { dismissLoading() })
    }
}
