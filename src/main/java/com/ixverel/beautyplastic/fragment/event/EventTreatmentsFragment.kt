/*
 * Shows treatment events as a list split into category tabs, with a filter bar, sub-categories, a
 * mission button and map or recent-event buttons. Two view models share the work: `viewModel`
 * (from `createViewModel`) holds the list, its current category and its selected filters, while
 * `eventTreatmentsViewModel` holds the categories, the filters for each category, missions and
 * benefit popups. `initData` fetches categories before the list loads, the category stream
 * rebuilds the tabs, and each tab selection feeds the sub-categories, the filters, the list state,
 * the FABs and the mission fetch. Filter changes are merged with earlier prepayment-specific
 * filters and then written to both view models. A received scheme waits in `moveToPage` until
 * categories are known, then it applies its filters and selects its tab.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.databinding.FragmentEventListTreatmentsBinding
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.mission.MissionState
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventListTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.event.PREPAYMENT_EVENT_FILTER_KEYS
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

class EventTreatmentsFragment : DataListBindingFragment<FragmentEventListTreatmentsBinding, EventListTreatmentsViewModel>(), SchemeReceivable {

    companion object {
        /**
         * Stores every option in the arguments Bundle under keys that the lazy properties below
         * read back, so the options survive fragment re-creation.
         */
        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = emptyList(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            regionName: String? = null,
            eventActivity: String? = null
        ) = EventTreatmentsFragment().apply {
            arguments = Bundle().apply {
                // Bundle only accepts an ArrayList of Parcelables, so the list is converted first.
                putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                putBoolean("is_show_categories", isShowCategories)
                putBoolean("is_show_map_button", isShowMapButton)
                putString("region_name", regionName)
                putString("event_activity", eventActivity)
            }
        }

        /**
         * The same key is used for writing in `newInstance` and for reading in `baseFilters`.
         */
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"
    }

    /**
     * Holds the pending scheme, and the empty string means none is pending. Empty values are
     * filtered out before the combine, and the tab-selecting subscriber resets the subject to ""
     * once the tab has been handled.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create("") }
    /**
     * Defaults to true both when the key is missing and when there are no arguments at all.
     */
    private val isShowCategories: Boolean by lazy { arguments?.getBoolean("is_show_categories", true) ?: true }
    private val isShowMapButton: Boolean by lazy { arguments?.getBoolean("is_show_map_button", true) ?: true }
    private val regionName: String? by lazy { arguments?.getString("region_name") }
    /**
     * Fetches and caches the list once; a missing key or null arguments yields an empty list.
     */
    private val baseFilters: List<FilterDataV6> by lazy {
        arguments?.let {
            // API 33 (TIRAMISU) adds a typed overload, and the older untyped call is kept for
            // earlier releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(EVENT_BASE_FILTERS_PARAM, FilterDataV6::class.java)
            } else {
                it.getParcelableArrayList(EVENT_BASE_FILTERS_PARAM)
            }
        } ?: emptyList()
    }

    /**
     * Built on first access and kept for the fragment's lifetime. It gets the same `baseFilters`
     * as the list view model but keeps its own category and filter state.
     */
    private val eventTreatmentsViewModel: EventTreatmentsViewModel by lazy {
        EventTreatmentsViewModel(
            _baseFilters = baseFilters
        )
    }

    /**
     * Calls the tracker's latest stored action only when the BehaviorSubject already holds a
     * value; otherwise it does nothing.
     */
    override var sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.sendEventTracker?.let { tracker ->
            if (tracker.hasValue()) {
                viewModel?.sendEventTracker?.value?.invoke()
            }
        }
    }

    /**
     * `event_activity` is read straight from the arguments here, while the base filters and region
     * come from the cached lazy properties.
     */
    override fun createViewModel(): EventListTreatmentsViewModel {
        return EventListTreatmentsViewModel(
            eventActivity = arguments?.getString("event_activity"),
            baseFilters = baseFilters,
            regionName = regionName
        )
    }

    private fun fetchMissionInfo(category: FavoriteCategory? = null) {
        // With no category given, the selected tab's category is used (tab 0 when there is no
        // binding). If that lookup also fails, for example from `onResume` before categories load,
        // nothing is fetched.
        val currentCategory = category ?: eventTreatmentsViewModel.getEventCategoryAt(binding?.tabLayout?.selectedTabPosition ?: 0) ?: return
        eventTreatmentsViewModel.fetchMissionInfo(currentCategory)
    }

    private fun setupFilters(eventCategory: FavoriteCategory?) {
        if (eventCategory == null) return
        // Posted so that the filters are fetched and the selection is restored only after the
        // filter container's pending layout work; the selection is re-applied after
        // `getFiltersBy`.
        binding?.filterContainer?.post {
            eventTreatmentsViewModel.getFiltersBy(eventCategory)
            binding?.filterContainer?.setSelectedFilters(
                eventTreatmentsViewModel.getSelectedFilters(eventCategory)
            )
        }
    }

    private fun setupSubCategories(subCategories: List<FavoriteCategory>?) {
        // A null or empty sub-category list hides the strip.
        if (!subCategories.isNullOrEmpty()) {
            binding?.subCategories?.setVisibility(View.VISIBLE)
            binding?.subCategories?.setupSubCategories(subCategories)
        } else {
            binding?.subCategories?.setVisibility(View.GONE)
        }
    }

    private fun updateEventList(category: FavoriteCategory?) {
        // Copies the tab's category and that category's stored filter selection into the list view
        // model.
        viewModel?.currentCategory = category
        viewModel?.selectedFilters = eventTreatmentsViewModel.getSelectedFilters(category)
    }

    override fun bindViews() {
        super.bindViews()

        // Sets up the update subscription before the data-change stream is observed below.
        viewModel?.subscribeUpdate()
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Only `true` emissions get here. The scroll-top button and the empty view are
                // kept opposite: a non-empty list shows scroll-top and hides the empty view.
                binding?.scrollTop?.setVisibility(if (viewModel?.dataList?.isNotEmpty() == true) View.VISIBLE else View.GONE)
                binding?.emptyView?.setVisibility(if (viewModel?.dataList?.isNotEmpty() == true) View.GONE else View.VISIBLE)
            }

        eventTreatmentsViewModel.filters
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Prepayment categories drop the BeautyProblem filter from the bar; other
                // categories get the full list.
                val filters = if (viewModel?.currentCategory?.isPrepaymentEvent() == true) it.filter { filter -> filter !is FilterType.BeautyProblem } else it
                binding?.root?.post {
                    binding?.filterContainer?.setFilters(filters)
                    binding?.filterContainer?.setSelectedFilters(
                        eventTreatmentsViewModel.getSelectedFilters(eventTreatmentsViewModel.currentEventCategory)
                    )
                }
            }

        // A change to favorite categories refetches them, and the `eventCategories` subscriber
        // below then rebuilds the tabs.
        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                eventTreatmentsViewModel.fetchEventTreatmentsCategories()
            }

        // Maps each tab selection to its category; a null tab becomes null and is dropped. The
        // scroll-top alpha is cleared on every switch, and `share` lets both consumers below use
        // one upstream subscription.
        val eventCategory = binding?.tabLayout?.tabSelected()
            ?.map {
                if (it == null) return@map null
                val position = it.position
                binding?.scrollTop?.setAlpha(0f)
                eventTreatmentsViewModel.getEventCategoryAt(position)
            }
            ?.filterNotNull()
            ?.share()

        // Emits the scheme with the index of its category tab, once both are known
        val moveToPageTrigger = Observable
            .combineLatest(
                moveToPage
                    .asObservable()
                    .filter { it.isNotEmpty() },
                eventTreatmentsViewModel.eventCategories
            ) { scheme, categories ->
                val categoryId = eventTreatmentsViewModel.getCategoryIdByScheme(scheme)
                // Example: categories [A id 3, B id 7] and a scheme that resolves to id 7 give
                // Pair(scheme, 1). An unmatched id gives -1 and is dropped by the next filter.
                return@combineLatest Pair(
                    first = scheme,
                    second = categories.indexOfFirst { it.id == categoryId }
                )
            }
            .filter { it.second != -1 }

        // This subscriber applies the scheme's filters. It subscribes before the tab-selecting one
        // further down, so for each scheme the filters are applied before the pending scheme is
        // cleared.
        moveToPageTrigger
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                val scheme = it.first
                eventTreatmentsViewModel.applyFilterByScheme(scheme)
            }

        binding?.subCategories?.setOnItemClickListener {
            // Opens a separate screen for the clicked sub-category, passing the current category
            // id as `tabIndex` and the same base filters.
            RedirectHelper.goSubCategoryTreatmentsEvents(
                context = requireContext(),
                category = it,
                tabIndex = eventTreatmentsViewModel.currentEventCategory?.id,
                baseFilters = baseFilters,
                beforeActivity = null,
                eventActivity = viewModel?.subCategoriesEventActivity,
                optionFromBanner = true
            )
        }

        // `distinctUntilChanged` ignores a re-emission of the same category. The current category
        // is set first, then the sub-categories, list state and filters are derived from it.
        eventCategory?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.distinctUntilChanged()
            ?.subscribe {
                eventTreatmentsViewModel.setupCurrentEventCategory(it)
                setupSubCategories(it.subCategories)
                updateEventList(it)
                setupFilters(it)

                // The two FABs are complementary: the combined map/recent FAB shows only when map
                // buttons are enabled and the category is not prepayment. For example, a
                // prepayment tab shows `recentEventFab` and hides `twoInOneFab`.
                binding?.recentEventFab?.setVisibility(if (isShowMapButton && !it.isPrepaymentEvent()) View.GONE else View.VISIBLE)
                binding?.twoInOneFab?.setVisibility(if (isShowMapButton && !it.isPrepaymentEvent()) View.VISIBLE else View.GONE)
                binding?.appBar?.setExpanded(true, true)
                // Hidden on every switch until the mission stream reports a mission for the new
                // category.
                binding?.missionFab?.setVisibility(View.GONE)
                fetchMissionInfo(it)
                (activity as? OnCategoryChangedListener)?.onCategoryChanged(it)
            }

        binding?.filterContainer?.setOnFilterTypeClickListener {
            // Marks the next list load as trackable only for the sort or exhibition filter types,
            // including their prepayment variants.
            viewModel?.sendableAmplitudeEvent = it is FilterType.Sort
                    || it is FilterType.PrepaymentEventSort
                    || it is FilterType.Exhibition
                    || it is FilterType.PrepaymentExhibition
        }

        binding?.filterContainer?.setChangedFiltersBottomSheet {
            // From the bottom sheet, tracking is enabled when any changed filter has the locations
            // or beauty-problem key.
            viewModel?.sendableAmplitudeEvent = it
                .any { filter -> filter.key == FilterDataV6.Key.LOCATIONS || filter.key == FilterDataV6.Key.BEAUTY_PROBLEM }
        }

        viewModel
            ?.sendEventTracker?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // Every tracker emission signals the shared amplitude condition.
                customAmplitudeEventCondition.onNext(true)
            }

        // Each filter change is paired with the latest selected category. In `scan`, `previous` is
        // the accumulated result, so the first change passes through unchanged and carried-over
        // filters stay until a later change contains their key.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.withLatestFrom(eventCategory!!) { t1, t2 -> Pair(t1, t2) }
            ?.scan { previous, current ->
                val previousFilter = previous.first
                val currentFilter = current.first
                val prevSpecificFilters = prevSpecificFilters(previousFilter, currentFilter, current.second)
                // Example: the previous selection holds a filter whose key is in
                // PREPAYMENT_EVENT_FILTER_KEYS and the new selection lacks that key. In a
                // non-prepayment category that filter is appended to the new selection.
                val allSelectedFilters = currentFilter + prevSpecificFilters
                Pair(allSelectedFilters, current.second)
            }
            ?.map { it.first }
            ?.subscribe {
                // The merged selection goes to both view models so the filter state and the list
                // agree.
                eventTreatmentsViewModel.notifySelectedFilters(it)
                viewModel?.selectedFilters = it
            }

        eventTreatmentsViewModel.eventCategories
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.isNotEmpty() }
            .subscribe {
                // Tabs are rebuilt from scratch on each non-empty category list, and the first
                // category becomes current.
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(it)
                eventTreatmentsViewModel.setupCurrentEventCategory(it.firstOrNull())
                customAmplitudeEventCondition.onNext(true)
            }

        moveToPageTrigger
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // Selection is posted so it runs after tabs added in the same pass exist; the
                // scheme is then cleared so it is not handled again.
                val tabIndex = it.second
                binding?.tabLayout?.post {
                    binding?.tabLayout?.getTabAt(tabIndex)?.select()
                }
                moveToPage.onNext("")
            }

        eventTreatmentsViewModel.mission
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { mission ->
                val succeed = mission?.id?.let {
                    // A mission is shown unless its success popup was already recorded; a mission
                    // with a null id counts as not shown.
                    PreferencesHelper.isShownSucceedMissionPopup(it)
                } ?: false
                if (mission != null && !succeed) {
                    // The bounds animation is started before the margin change so the scroll-top
                    // button animates to its new spot.
                    binding?.scrollTop?.changeBoundsAnimation()
                    binding?.missionFab?.setVisibility(View.VISIBLE)
                    (binding?.scrollTop?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        // Raised to 99dp so the scroll-top button sits above the visible mission
                        // FAB.
                        this.bottomMargin = 99.dpToPx()
                    }
                    binding?.missionFab?.mission = mission
                    binding?.scrollTop?.requestLayout()
                } else {
                    binding?.scrollTop?.changeBoundsAnimation()
                    binding?.missionFab?.setVisibility(View.GONE)
                    (binding?.scrollTop?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        // Returns to the 20dp resting margin when no mission FAB is shown.
                        this.bottomMargin = 20.dpToPx()
                    }
                    binding?.scrollTop?.requestLayout()
                }
            }

        binding?.missionFab?.setOnClickListener {
            eventTreatmentsViewModel.onClickMissionAction { mission ->
                if (mission.state == MissionState.COMPLETE) {
                    // A completed mission records its popup as shown and refetches. When the
                    // mission stream next emits it, the FAB is hidden because `succeed` is true.
                    mission.id?.let {
                        PreferencesHelper.setShownSucceedMissionPopup(it)
                        fetchMissionInfo()
                    }
                }
            }
        }

        eventTreatmentsViewModel.benefitPopup
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { benefit ->
                BottomSheetBenefit(requireContext()).makeSheet(benefit).show()
            }

        val goRecentEventClickListener: ((View) -> Unit) = {
            if (isAdded) {
                EventTracker.shared.sendFunnelRecentViewEvent()
                RedirectHelper.goRecentEvents(requireActivity())
            }
        }

        binding?.recentEventFab?.setOnClickListener(goRecentEventClickListener)
        binding?.twoInOneFab?.setStartButtonOnClickListener(goRecentEventClickListener)
        binding?.twoInOneFab?.setEndButtonOnClickListener {
            if (!isAdded) return@setEndButtonOnClickListener
            val tabPosition = binding?.tabLayout?.selectedTabPosition ?: 0
            // The selected tab's category name is sent with the map click, or "" when no category
            // resolves.
            val currentTabName = eventTreatmentsViewModel.getEventCategoryAt(tabPosition)

            EventTracker.shared.sendClickHospitalMapButton(
                pageToUse = "이벤트",
                hospitalType = currentTabName?.name ?: ""
            )

            RedirectHelper.goUserSessionWebView(
                activity = requireActivity(),
                title = null,
                url = WebUrlHelper.hospitalsMap + "&service=TREATMENTS&entry=event&acceptance=" + SessionHelper.getLocationAccessAgreed() + "&title=지도로 이벤트 탐색"
            )
        }

        binding?.scrollTop?.setOnSingleClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The app bar expansion is posted, while `scrollTop()` runs right away.
                v.post {
                    binding?.appBar?.setExpanded(true, true)
                }

                scrollTop()
            }
        })
    }

    /**
     * Returns the earlier filters to keep. Prepayment categories keep none; otherwise it keeps
     * only filters whose key is missing from the current selection and is listed in
     * PREPAYMENT_EVENT_FILTER_KEYS.
     */
    private fun prevSpecificFilters(
        previousFilter: List<FilterDataV6>,
        currentFilter: List<FilterDataV6>,
        eventCategory: FavoriteCategory?
    ) = if (eventCategory?.isPrepaymentEvent() == true) emptyList() else {
        previousFilter.asSequence()
            .filter { previous -> currentFilter.none { previous.key == it.key } }
            .filter { PREPAYMENT_EVENT_FILTER_KEYS.contains(it.key) }
            .toList()
    }

    override fun checkReceiveScheme(uri: Uri,vararg paths: String): Boolean {
        return super.checkReceiveScheme(uri, *paths)
    }

    override fun initData() {
        // `super.initData` runs in the completion callback, so the list loads only after the
        // categories are fetched.
        eventTreatmentsViewModel.fetchEventTreatmentsCategories {
            super.initData()
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the mission each time the fragment resumes, using the selected tab's category.
        fetchMissionInfo()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEventListTreatmentsBinding {
        return FragmentEventListTreatmentsBinding.inflate(inflater, container, false)
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach { model ->
            when (model) {
                is Event -> {
                    val beforeHandler = model.detailHandler
                    // Wraps the existing handler so an ad click is tracked first. The original
                    // handler is then called with the model itself rather than the passed value.
                    model.detailHandler = { value ->
                        if ((model as Event).isAd == true) {
                            EventTracker.shared.sendClickEventAd(
                                eventId = model.eventId?.toString(),
                                appServiceType = AppServiceType.Type.TREATMENTS
                            )
                        }
                        beforeHandler?.invoke(model)
                    }
                }
            }
        }
    }

    override fun receiveScheme(scheme: String) {
        val schemeUri = Uri.parse(scheme)
        // Only schemes matching main/event/treatments or detail/event/treatments are queued; any
        // other scheme is ignored.
        if (!checkReceiveScheme(schemeUri, "main", "event", "treatments")
            && !checkReceiveScheme(schemeUri, "detail", "event", "treatments")) return
        moveToPage.onNext(scheme)
    }

    override fun setupView(view: View) {
        super.setupView(view)
        binding?.tabLayout?.setVisibility(if (isShowCategories) View.VISIBLE else View.GONE)
        binding?.twoInOneFab?.setVisibility(if (isShowMapButton) View.VISIBLE else View.GONE)
        // The standalone recent-events button is the inverse of the map FAB.
        binding?.goRecentEvents?.setVisibility(if(!isShowMapButton) View.VISIBLE else View.GONE)
    }

    override fun scrollTopVisibility(isShow: Boolean) {
        binding?.scrollTop?.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes hidden, an ongoing fling is stopped, and only while the fragment
        // is attached.
        if (!isVisibleToUser) {
            try {
                if (isAdded) binding?.recyclerView?.stopScroll()
            } catch (e: Exception) { }
        }
    }
}
