/*
 * Shows the hot-rising list screen: it tints the tab strip by service type, fills the tabs with
 * fetched categories, and refreshes the list whenever the selected category changes. Tab
 * selections flow through one shared stream. That stream sets the view model's current category
 * and, after its first emission, reports category clicks. Every subscription ends on the
 * activity's DESTROY event. customBinding wraps item click handlers so that a tracking event with
 * section and position is sent before the original handler runs.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityHotRisingBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.HotRisingViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class HotRisingActivity : DataListBindingActivity<ActivityHotRisingBinding, HotRisingViewModel>() {
    /**
     * Read lazily from the launching intent, so it is first read when createViewModel runs; when
     * the extra is absent, createViewModel substitutes a fallback.
     */
    private val scheme by lazy { intent.getStringExtra("scheme") }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.HOT_RISING

    override fun initViews() {
        super.initViews()

        // Only SURGERY and TREATMENTS recolor the tabs; any other or null service type keeps the
        // layout's default colors.
        when (viewModel?.serviceType) {
            AppServiceType.Type.SURGERY -> {
                binding?.tabLayout?.contentsColor = (
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.primary_700
                    )
                )
                binding?.tabLayout?.contentsTextColor = (
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.primary_800
                    )
                )
            }
            AppServiceType.Type.TREATMENTS -> {
                binding?.tabLayout?.contentsColor = (
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.treatment_700
                    )
                )
                binding?.tabLayout?.contentsTextColor = (
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.treatment_800
                    )
                )
            }
            else -> {
            }
        }
    }

    override fun initData() {
        // Only starts the fetch; the categories arrive later on the categories stream that
        // bindViews subscribes to.
        viewModel?.fetchEventSurgeryCategories()
    }

    override fun bindViews() {
        super.bindViews()

        // subscribe update
        viewModel?.subscribeUpdate()

        // fetch 된 카테고리정보를 binding 해준다.
        viewModel?.categories?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            // Existing tabs are cleared first, so each emission of categories replaces the tab set
            // instead of appending duplicates.
            binding?.tabLayout?.removeAllTabs()
            binding?.tabLayout?.addTabs(it)
        }

        // category 정보가 변경될 때, refresh한다.
        viewModel?.currentCategoryObservable?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { category ->
                viewModel?.refresh {
                    // Runs as the refresh callback, so the list returns to the top for the new
                    // category's data.
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }

        // titlebar 에 title 주입
        viewModel?.contentTitle?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.navigationBar?.title = it
        }

        // 현제 tab 정보를 viewModel에 주입한다.
        val observable = binding?.tabLayout?.tabSelected()
            ?.map { selectedTab ->
                selectedTab?.position?.let { position ->
                    binding?.scrollTop?.alpha = 0f
                    // The scroll-top button is hidden before the lookup, even when getCategoryAt
                    // yields null; those nulls are dropped by filterNotNull, and share() lets both
                    // subscribers below reuse one tab-selection subscription.
                    viewModel?.getCategoryAt(position)
                }
            }?.filterNotNull()?.share()

        observable?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { category ->
            viewModel?.currentCategory = category
        }

        // skip(1) drops the first selection to pass through this chain, so only later category
        // changes are reported to the tracker.
        observable?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.map { it.name }?.skip(1)
            ?.subscribe { categoryName ->
                EventTracker.shared.sendClickHotRisingListCategoryLauncher(
                    viewModel?.serviceType,
                    viewModel?.contentType,
                    categoryName
                )
            }



        // The view model emits tracking actions as lambdas; nulls are dropped and each remaining
        // action is invoked here.
        viewModel?.sendEventTracker?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filterNotNull()
            ?.subscribe { it() }
    }

    /**
     * Events are tracked by eventIdText; every other model uses id.
     */
    private fun Model.getTrackingId() = if (this is Event) {
        eventIdText
    } else {
        id
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach {
            // Events, hospitals and doctor results are tracked with their position inside the
            // nearest section.
            if (it is Event || it is Hospital || it is SearchDoctor) {
                // The previous handler is captured before it is replaced, so the wrapper can still
                // run the original click behavior after tracking.
                val handler = it.detailHandler
                it.detailHandler = { clickedItem ->
                    val clickedItemIndex = viewModel?.dataList?.indexOf(clickedItem)
                    clickedItemIndex?.let {
                        // Finds the closest SectionHeader above the clicked item. Position is
                        // relative to it: a header at index 4 and an item at index 7 give 3. With
                        // no header before the item, the raw list index is sent and the title is
                        // null.
                        val sectionHeaderInfo = viewModel?.dataList?.withIndex()
                            ?.filter { element -> element.value is SectionHeader }
                            ?.lastOrNull { element -> element.index < clickedItemIndex }
                        EventTracker.shared.sendClickHotRisingListItem(
                            viewModel?.serviceType,
                            viewModel?.contentType,
                            viewModel?.currentCategory?.name,
                            (sectionHeaderInfo?.value as? SectionHeader)?.title,
                            clickedItemIndex - (sectionHeaderInfo?.index ?: 0),
                            clickedItem.getTrackingId()
                        )
                    }
                    handler?.invoke(clickedItem)
                }
            } else if (it is SectionTableHorizontal) {
                // Inside a horizontal table, only Event items are wrapped. Their position is
                // counted from 1 within the table's Event items only, so the third Event reports
                // 3. The section label is the fixed "상단" text rather than a header title.
                it.items.filterIsInstance<Event>().forEach { eventItem ->
                    val handler = eventItem.detailHandler
                    eventItem.detailHandler = { clickedItem ->
                        val clickedItemIndex = it.items.filterIsInstance<Event>()
                            .indexOf(clickedItem) + 1 // 1부터 시작하는 순서
                        EventTracker.shared.sendClickHotRisingListItem(
                            viewModel?.serviceType,
                            viewModel?.contentType,
                            viewModel?.currentCategory?.name,
                            "상단",
                            clickedItemIndex,
                            clickedItem.getTrackingId()
                        )
                        handler?.invoke(clickedItem)
                    }
                }
            } else if (it is ContentMore) {
                // The "more" button reports only the category and the preceding section header's
                // title, with no position or item id.
                val handler = it.detailHandler
                it.detailHandler = { clickedItem ->
                    val clickedItemIndex = viewModel?.dataList?.indexOf(clickedItem)
                    clickedItemIndex?.let {
                        val sectionHeaderInfo = viewModel?.dataList?.withIndex()
                            ?.filter { it.value is SectionHeader }
                            ?.lastOrNull { it.index < clickedItemIndex }
                        EventTracker.shared.sendClickHotRisingListItemMoreButton(
                            viewModel?.serviceType,
                            viewModel?.contentType,
                            viewModel?.currentCategory?.name,
                            (sectionHeaderInfo?.value as? SectionHeader)?.title
                        )
                    }

                    handler?.invoke(clickedItem)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityHotRisingBinding {
        return ActivityHotRisingBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): HotRisingViewModel {
        // The view model gets the intent's scheme, so the content it loads depends on how the
        // screen was launched.
        return HotRisingViewModel(scheme ?: "")
    }

}
