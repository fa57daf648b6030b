/*
 * Shows a list of surgery events split into category tabs, with a filter bar, a sub-category
 * strip, a mission button and floating buttons for recent events or a hospital map. Two view
 * models work together: the base-class viewModel loads the list for the current category and
 * filters, while eventSurgeryViewModel owns the categories, the filter choices, mission state and
 * benefit popups. bindViews wires their Rx streams to the views, and every subscription is bound
 * until the view is destroyed. initData hands the base data load to the category fetch as a
 * callback, and incoming schemes wait in moveToPage until a matching category list is available.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.databinding.FragmentEventListSurgeryBinding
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
import com.ixverel.beautyplastic.viewmodel.event.EventListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

class EventSurgeryFragment :
    DataListBindingFragment<FragmentEventListSurgeryBinding, EventListSurgeryViewModel>(),
    SchemeReceivable {

    /**
     * Defaults to true when there are no arguments or the key is missing, and controls whether the
     * category tab layout is shown.
     */
    private val isShowCategories by lazy {
        arguments?.getBoolean("is_show_categories", true) ?: true
    }

    /**
     * Picks which floating button appears: the two-in-one map/recent button when true, or the
     * single recent-events button when false. Exactly one of the two is visible.
     */
    private val isShowMapButton by lazy {
        arguments?.getBoolean("is_show_map_button", true) ?: true
    }

    private val regionName by lazy {
        arguments?.getString("region_name")
    }

    /**
     * Uses the typed getParcelableArrayList on API 33 and above and the deprecated untyped call
     * below it. A missing bundle or key gives an empty list. Both view models and the sub-category
     * redirect receive the same list.
     */
    private val baseFilters by lazy {
        (arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(EVENT_BASE_FILTERS_PARAM, FilterDataV6::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<FilterDataV6>(EVENT_BASE_FILTERS_PARAM)
            }
        }).orEmpty()
    }

    /**
     * Created lazily from this fragment rather than through createViewModel, so it exists as long
     * as the fragment instance does and can be used before bindViews.
     */
    private val eventSurgeryViewModel by lazy { EventSurgeryViewModel(baseFilters = baseFilters) }

    /**
     * Holds the latest accepted deep-link scheme. It is seeded with an empty value and reset to
     * one after a tab jump, and the combined stream in bindViews drops empty values.
     */
    private val moveToPage by lazy { BehaviorSubject.create<String>("") }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentEventListSurgeryBinding {
        return FragmentEventListSurgeryBinding.inflate(inflater, container, false)
    }

    /**
     * Reads the activity name from the argument key that newInstance writes under
     * "event_activity".
     */
    override fun createViewModel(): EventListSurgeryViewModel {
        val activityName = arguments?.getString("event_activity")
        return EventListSurgeryViewModel(
            baseFilters = baseFilters,
            regionName = regionName,
            activityName = activityName
        )
    }

    /**
     * The recent-events button is shown only when the map button is hidden, because the two-in-one
     * button already carries a recent-events action.
     */
    override fun setupView(view: View) {
        super.setupView(view)
        binding?.tabLayout?.isVisible = isShowCategories
        binding?.twoInOneFab?.isVisible = isShowMapButton
        binding?.recentEventFab?.isVisible = !isShowMapButton
    }

    override val sendAmplitudeEventVisible: (() -> Unit)?
        get() = sendAmplitudeEventCallback

    /**
     * Runs the tracker closure last emitted on sendEventTracker. The hasValue check skips the call
     * when nothing has been emitted yet.
     */
    private val sendAmplitudeEventCallback: () -> Unit = {
        if (viewModel?.sendEventTracker?.hasValue() == true) {
            viewModel?.sendEventTracker?.value?.invoke()
        }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        // Only true emissions update the views. Scroll-top and the empty view are opposites, and a
        // null list counts as empty, so the empty view is shown.
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                binding?.scrollTop?.isVisible = viewModel?.dataList?.isNotEmpty() == true
                binding?.emptyView?.isVisible = viewModel?.dataList?.isNotEmpty() != true
            }

        // After new filter options replace the old ones, the current selection is applied again so
        // the container shows what the view model holds as selected.
        eventSurgeryViewModel.filters
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { filterData ->
                binding?.filterContainer?.setFilters(filterData)
                binding?.filterContainer?.setSelectedFilters(eventSurgeryViewModel.selectedFilters)
            }

        // A change in favorite categories clears the stored categories and fetches them again. The
        // new emission on eventCategories then rebuilds the tabs further down.
        AppServiceType.favoriteCategoriesChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                eventSurgeryViewModel.clearEventCategories()
                eventSurgeryViewModel.fetchEventSurgeryCategories()
            }

        // Pairs the pending scheme with the latest category list and finds the tab index of the
        // category that the scheme maps to. For categories with ids [3, 7] and a scheme that maps
        // to 7, it emits (scheme, 1). A category that is not in the list gives -1, which is
        // dropped. The stream is not shared, so each of its two subscribers runs the combination
        // separately.
        val selectedPageIndex = Observable.combineLatest(
            moveToPage
                .asObservable()
                .filter { it.isNotEmpty() },
            eventSurgeryViewModel.eventCategories
        ) { scheme, categoryList ->
            val categoryId = eventSurgeryViewModel.getCategoryIdByScheme(scheme)
            Pair(
                scheme,
                categoryList.indexOfFirst {
                    it.id == categoryId
                }
            )
        }
            .filter { (_, index) ->
                index != -1
            }

        // Applies the filters encoded in the scheme, then pushes the resulting selection back to
        // the filter container.
        selectedPageIndex
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map { (scheme, _) ->
                scheme
            }
            .subscribe { scheme ->
                eventSurgeryViewModel.applyFilterByScheme(scheme)
                binding?.filterContainer?.setSelectedFilters(eventSurgeryViewModel.selectedFilters)
            }

        // Opens the tapped sub-category under the current category, carrying the same base filters
        // this fragment was created with.
        binding?.subCategories?.setOnItemClickListener {
            RedirectHelper.goSubCategorySurgeryEvents(
                requireContext(),
                subcategory = it,
                categoryId = eventSurgeryViewModel.currentEventCategory?.id,
                filters = baseFilters,
                userTrackingArguments = null,
                isRootListDeeplinkHandler = true,
                activityName = viewModel?.subCategoriesEventActivity
            )
        }

        // Maps a tab selection to the category at that position and fades the scroll-top button as
        // a side effect. A null tab or a position with no category is filtered out.
        val eventCategoryTabItemSelected = binding?.tabLayout?.tabSelected()
            ?.map {
                it?.let {
                    val tabIndex = it.position
                    binding?.scrollTop?.alpha = 0f
                    eventSurgeryViewModel.getEventCategoryAt(tabIndex)
                }
            }
            ?.filterNotNull()
            ?.share()

        // distinctUntilChanged skips the refetch when the same category arrives again. The mission
        // button is hidden first and shown again only if the mission fetch started at the end
        // emits a mission.
        eventCategoryTabItemSelected
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.distinctUntilChanged()
            ?.subscribe {
                eventSurgeryViewModel.fetchExhibitionFilters()
                updateEventList(it)
                setupSubCategories(it.subCategories)
                eventSurgeryViewModel.setupCurrentEventCategory(it)
                binding?.appBar?.setExpanded(true, true)
                binding?.missionFab?.isVisible = false
                fetchMissionInfo(it)
                (activity as? OnCategoryChangedListener)?.onCategoryChanged(it)
            }

        // Filter-type taps decide whether the list view model may send its analytics event. Sort
        // and Exhibition enable it, and every other type disables it.
        binding?.filterContainer?.setOnFilterTypeClickListener {
            when (it) {
                is FilterType.Sort, is FilterType.Exhibition -> {
                    viewModel?.sendableAmplitudeEvent = true
                }

                else -> {
                    viewModel?.sendableAmplitudeEvent = false
                }
            }
        }

        // After the bottom sheet changes filters, sending is enabled only if at least one changed
        // filter has the LOCATIONS or BEAUTY_PROBLEM key.
        binding?.filterContainer?.setChangedFiltersBottomSheet { filters ->
            viewModel?.setSendableAmplitudeEvent(
                filters.any {
                    it.key == FilterDataV6.Key.LOCATIONS || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
                }
            )
        }

        // Each tracker emitted by the list view model signals customAmplitudeEventCondition, so
        // the base class can decide when to fire it.
        viewModel?.sendEventTracker?.apply {
            this.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { customAmplitudeEventCondition.onNext(true) }
        }

        // The change goes to eventSurgeryViewModel first, and its resulting selection is written
        // back to the container. The list view model receives the raw change.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                eventSurgeryViewModel.notifySelectedFilters(it)
                binding?.filterContainer?.setSelectedFilters(eventSurgeryViewModel.selectedFilters)
                viewModel?.selectedFilters = it
            }

        // Every category list rebuilds all tabs and makes the first category current. An empty
        // list makes the current category null.
        eventSurgeryViewModel.eventCategories
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                binding?.tabLayout?.removeAllTabs()
                binding?.tabLayout?.addTabs(it)
                eventSurgeryViewModel.setupCurrentEventCategory(it.firstOrNull())
                customAmplitudeEventCondition.onNext(true)
            }

        // The selection is posted so it runs after the handlers of the current emission, including
        // the tab rebuild above. Clearing moveToPage afterwards stops later category lists from
        // jumping to the same tab again.
        selectedPageIndex
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                binding?.tabLayout?.post {
                    binding?.tabLayout?.getTabAt(it.second)?.select()
                }
                moveToPage.onNext("")
            }

        eventSurgeryViewModel.mission
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // A mission with a null id counts as never shown, so its button is displayed.
                val hasShownSucceedMissionPopup =
                    if (it != null && it.id != null) {
                        PreferencesHelper.isShownSucceedMissionPopup(it.id!!)
                    } else false

                // When the mission button is visible, the scroll-top button is lifted to a 99dp
                // bottom margin so the two do not overlap. Otherwise it returns to 20dp.
                // changeBoundsAnimation is set up before the margin change so the move animates.
                if (it != null && !hasShownSucceedMissionPopup) {
                    binding?.scrollTop?.changeBoundsAnimation()
                    binding?.missionFab?.isVisible = true
                    (binding?.scrollTop?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 99.dpToPx()
                    binding?.missionFab?.mission = it
                    binding?.scrollTop?.requestLayout()
                } else {
                    binding?.scrollTop?.changeBoundsAnimation()
                    binding?.missionFab?.isVisible = false
                    (binding?.scrollTop?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 20.dpToPx()
                    binding?.scrollTop?.requestLayout()
                }
            }

        // For a completed mission, the popup is recorded as shown by its id and missions are
        // fetched again, which hides the button through the mission stream. A null id returns
        // early and skips both steps.
        binding?.missionFab?.setOnClickListener {
            eventSurgeryViewModel.onClickMissionAction { mission ->
                if (mission.state == MissionState.COMPLETE) {
                    PreferencesHelper.setShownSucceedMissionPopup(mission.id ?: return@onClickMissionAction)
                    fetchMissionInfo()
                }
            }
        }

        eventSurgeryViewModel.benefitPopup
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                BottomSheetBenefit(requireContext()).makeSheet(it).show()
            }

        // Shared by both recent-event buttons. The isAdded check guards requireActivity, which
        // throws when the fragment is detached.
        val goRecentEventClickListener: (View) -> Unit = {
            if (isAdded) {
                EventTracker.shared.sendFunnelRecentViewEvent()
                RedirectHelper.goRecentEvents(requireActivity())
            }
        }
        binding?.recentEventFab?.setOnClickListener(goRecentEventClickListener)
        binding?.twoInOneFab?.setStartButtonOnClickListener(goRecentEventClickListener)
        binding?.twoInOneFab?.setEndButtonOnClickListener {
            if (isAdded) {
                // Falls back to tab 0 when there is no binding. The map URL gets the surgery
                // service, the entry point and the user's location-agreement flag appended as
                // query parameters.
                val tabIndex = binding?.tabLayout?.selectedTabPosition ?: 0
                val selectedEventCategory = eventSurgeryViewModel.getEventCategoryAt(tabIndex)

                EventTracker.shared.sendClickHospitalMapButton(
                    "이벤트",
                    selectedEventCategory?.name.orEmpty()
                )

                RedirectHelper.goUserSessionWebView(
                    requireActivity(),
                    null,
                    WebUrlHelper.hospitalsMap + "&service=SURGERY&entry=event&acceptance=" +
                        "${SessionHelper.getLocationAccessAgreed()}&title=지도로 이벤트 탐색",
                )
            }
        }

        binding?.scrollTop?.setOnSingleClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Posting the app-bar expansion lets the click finish before the layout changes,
                // and scrollTop from the base class scrolls the list.
                v.post { binding?.appBar?.setExpanded(true, true) }
                scrollTop()
            }
        })
    }

    /**
     * Wraps each Event's detail handler so that tapping an ad first sends an ad-click event for
     * the surgery service and then runs the original handler.
     */
    override fun customBinding(models: List<Model>) {
        super.customBinding(models)

        val itemInterceptor: (Model) -> Unit = { model ->
            if (model is Event) {
                val oldHandler = model.detailHandler
                model.detailHandler = {
                    if (model.isAd == true) {
                        EventTracker.shared.sendClickEventAd(
                            eventIndex = model.eventId?.toString(),
                            service = AppServiceType.Type.SURGERY
                        )
                    }
                    oldHandler?.invoke(model)
                }
            }
        }

        models.forEach(itemInterceptor)
    }

    /**
     * The base class load runs inside the callback of the category fetch, so the list is requested
     * through that fetch rather than straight away.
     */
    override fun initData() {
        eventSurgeryViewModel.fetchEventSurgeryCategories {
            super.initData()
        }
    }

    /**
     * Refreshes the mission on every resume, for the tab that is currently selected.
     */
    override fun onResume() {
        super.onResume()

        fetchMissionInfo()
    }

    /**
     * Only schemes that pass the main or detail event-surgery check are queued. Any other scheme
     * is ignored.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        if (uri.checkReceiveScheme("main", "event", "surgery") ||
            uri.checkReceiveScheme("detail", "event", "surgery")
        ) {
            moveToPage.onNext(scheme)
        }
    }

    override fun scrollTopVisibility(isVisible: Boolean) {
        binding?.scrollTop?.isVisible = isVisible
    }

    /**
     * When the page becomes hidden, an in-progress fling is stopped. Any exception from that call
     * is swallowed.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            try {
                if (isAdded) {
                    binding?.recyclerView?.stopScroll()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * An explicit category takes priority. Otherwise the selected tab is used, or tab 0 when there
     * is no binding. If neither gives a category, nothing is fetched.
     */
    fun fetchMissionInfo(category: FavoriteCategory? = null) {
        val selectedCategory = category
            ?: eventSurgeryViewModel.getEventCategoryAt(binding?.tabLayout?.selectedTabPosition ?: 0)
            ?: return

        eventSurgeryViewModel.fetchMissionInfo(selectedCategory)
    }

    /**
     * A null or empty sub-category list hides the strip, and any other list fills it.
     */
    private fun setupSubCategories(categories: List<FavoriteCategory>?) {
        if (categories.isNullOrEmpty()) {
            binding?.subCategories?.isVisible = false
        } else {
            binding?.subCategories?.isVisible = true
            binding?.subCategories?.setupSubCategories(categories)
        }
    }

    /**
     * Moves the list view model to the category and copies the current filter selection, so the
     * next load uses both.
     */
    private fun updateEventList(selectedCategory: FavoriteCategory) {
        viewModel?.setCurrentCategory(selectedCategory)
        viewModel?.selectedFilters = eventSurgeryViewModel.selectedFilters
    }

    companion object {
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"

        /**
         * The argument keys written here must match the ones the lazy properties and
         * createViewModel read. Each value falls back to its default when it is not passed.
         */
        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = emptyList(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            regionName: String? = null,
            activityName: String? = null
        ): EventSurgeryFragment {
            val fragment = EventSurgeryFragment()
            fragment.arguments = Bundle().run {
                putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                putBoolean("is_show_categories", isShowCategories)
                putBoolean("is_show_map_button", isShowMapButton)
                putString("region_name", regionName)
                putString("event_activity", activityName)
                this
            }
            return fragment
        }
    }
}
