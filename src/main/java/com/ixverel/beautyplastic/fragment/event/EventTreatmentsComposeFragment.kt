/*
 * Shows the event-treatments list as a Compose screen and picks one of two screens: a
 * region-scoped one when a Region argument was passed, otherwise the general
 * EventTreatmentsScreen. Arguments are written by newInstance and read back lazily, so each is
 * read only on first use. Accepted deep-link schemes go into a MutableStateFlow that the chosen
 * screen collects to switch category tabs. EventTreatmentsScreen stacks a collapsing category
 * header, a filter header, the data list and a bottom FAB row, and nested-scroll connections
 * resize the headers and FAB as the list scrolls. Its side effects subscribe the view model, fetch
 * categories and wire the filter controller.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.domain.usecase.region.RegionEventTreatmentsScreen
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.JvmStatic
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

/**
 * Two view models can back this fragment: the inherited viewModel comes from
 * provideViewModelFactory, and the region model lives in its own holder. ComposeContent decides
 * which one is shown.
 */
class EventTreatmentsComposeFragment : DataListComposeFragment<EventTreatmentsComposeViewModel>(),
    SchemeReceivable {

    /**
     * getBoolean returns true when the key is absent, and the elvis covers a fragment created
     * without arguments, so both cases default to showing categories.
     */
    private val isShowCategories: Boolean by lazy {
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    private val isShowMapButton: Boolean by lazy {
        arguments?.getBoolean("is_show_map_button", true) ?: true
    }
    /**
     * Null when the key is missing or newInstance was given no referrer; only the main view model
     * receives it.
     */
    private val referrerType by lazy {
        arguments?.getString("referrer_type")
    }
    internal val eventActivity by lazy {
        arguments?.getString("event_activity")
    }
    /**
     * API 33+ uses the typed overload and older versions the untyped one. A missing Bundle or list
     * becomes an empty list, so callers never see null.
     */
    internal val baseFilters: List<FilterDataV6> by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(EVENT_BASE_FILTERS_PARAM, FilterDataV6::class.java)
            } else {
                it.getParcelableArrayList<FilterDataV6>(EVENT_BASE_FILTERS_PARAM)
            }
        } ?: listOf()
    }
    /**
     * Null when newInstance was called without a region, because that null is stored under the key
     * and read back as null.
     */
    internal val region: Region? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("region", Region::class.java)
            } else {
                it.getParcelable<Region>("region")
            }
        }
    }
    /**
     * Tied to region, so a fragment without a region is treated as the main-screen variant by both
     * view models.
     */
    internal val isFromMain by lazy { region == null }

    /**
     * Holds the latest accepted deep-link scheme for whichever screen is shown. It is written only
     * by receiveScheme.
     */
    private val receivedScheme = MutableStateFlow("")

    /**
     * The initializer runs only when the holder first creates the model, so the lazy argument
     * properties are resolved then and not when the fragment is constructed.
     */
    private val regionEventTreatmentsComposeViewHolder =
        viewModelHolder(RegionEventTreatmentsComposeViewModel::class) {
            viewModelFactory {
                initializer {
                    RegionEventTreatmentsComposeViewModel(
                        listOf(EventSideEffectBinder(), EventSectionHeaderBinder(), EventContentMoreBinder()),
                        baseFilters,
                        region,
                        eventActivity = eventActivity,
                        isFromMain = isFromMain,
                    )
                }
            }
        }

    @Composable
    override fun ComposeContent(height: Int) {
        // The remembered state survives recomposition, so the inherited listState property keeps
        // pointing at the same instance.
        val listState = rememberLazyListState()

        this.listState = listState
        // The region branch gets the show-categories flag as showFilters but not the map-button
        // flag or the amplitude condition, which only the general screen uses.
        if (region != null) {
            RegionEventTreatmentsScreen(
                model = regionEventTreatmentsComposeViewHolder.viewModel,
                listState = listState,
                receivedScheme = receivedScheme,
                showFilters = isShowCategories,
                filters = baseFilters,
            )
        } else {
            EventTreatmentsScreen(
                model = viewModel,
                listState = listState,
                receivedScheme = receivedScheme,
                showCategoriesTabs = isShowCategories,
                showBottomFab = isShowMapButton,
                dialogPickFilters = baseFilters,
                customAmplitudeEventCondition = customAmplitudeEventCondition,
            )
        }
    }

    override fun bindViews() {

    }

    override fun initData() {
    }

    /**
     * Builds the main view model with the same three binders as the region model, plus
     * referrerType, which only this model receives.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            EventTreatmentsComposeViewModel(
            listOf(EventSideEffectBinder(), EventSectionHeaderBinder(), EventContentMoreBinder()),
            baseFilters = baseFilters,
            referrerType = referrerType,
            eventActivity = eventActivity,
            isFromMain = isFromMain
        )
        }
    }

    /**
     * A scheme is kept only if it passes one of the two checks, for main or detail event-treatment
     * links; any other scheme is dropped silently.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        if (
            checkReceiveScheme(uri, "main", "event", "treatments") ||
            checkReceiveScheme(uri, "detail", "event", "treatments")
            ) {
            // StateFlow drops a value equal to its current one, so receiving the same scheme twice
            // in a row does not trigger a second tab switch.
            receivedScheme.value = scheme
        }
    }

    /**
     * viewModel is read when the lambda runs, not when it is created; if the model or its tracker
     * is still null, the call does nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = { viewModel?.sendEventTracker?.value?.invoke() }

    override fun viewModelClass() = EventTreatmentsComposeViewModel::class

    companion object {
        /**
         * The same key is used by newInstance to write the filters and by baseFilters to read them
         * back.
         */
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"

        /**
         * Every argument is written even when it is null, so the lazy getters see exactly what the
         * caller passed or these defaults.
         */
        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = listOf(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            region: Region? = null,
            referrerType: String? = null,
            eventActivity: String? = null
        ): EventTreatmentsComposeFragment {
            return EventTreatmentsComposeFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                    putBoolean("is_show_categories", isShowCategories)
                    putBoolean("is_show_map_button", isShowMapButton)
                    putString("referrer_type", referrerType)
                    putParcelable(
                        "region",
                        region
                    )
                    putString(
                        "event_activity",
                        eventActivity
                    )
                }
            }
        }
    }
}

/**
 * Composes the general event screen from the view model's category, filter and UI-state flows.
 * Header heights are MutableState values shared between the scroll connections and the boxes that
 * draw them.
 */
@Composable
fun EventTreatmentsScreen(
    model: EventTreatmentsComposeViewModel? = viewModel(),
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    showCategoriesTabs: Boolean = true,
    showBottomFab: Boolean = true,
    dialogPickFilters: List<FilterDataV6>? = emptyList(),
    customAmplitudeEventCondition: BehaviorSubject<Boolean>
) {
    // With no view model the screen draws nothing and starts none of its effects.
    val vm = model ?: return

    val eventCategories by vm.eventCategories.collectAsState()
    val filters by vm.allFilters.collectAsState()
    val eventUiState by vm.eventUiState.collectAsState()

    val context = LocalContext.current

    // Every filter selection the controller reports is handed to the view model through
    // notifySelectedFilters.
    val filterController = FilterController { updated ->
        vm.notifySelectedFilters(updated)
    }

    // Starts at the first tab and changes only through changeCurrentCategoryState or a favorites
    // refresh.
    var currentCategoryIndex by remember { mutableIntStateOf(0) }

    // Remembered with the first listState it sees. Its height state is what the first
    // CollapsingHeaderBox reads and what the resets below overwrite.
    val exitUntilCollapsedScrollBehavior = remember { ExitUntilCollapsedScrollConnection(listState) }
    val collapsingContentHeight = remember { exitUntilCollapsedScrollBehavior.modifiedHeightDp }

    val enterAlwaysScrollBehavior = remember { EnterAlwaysScrollConnection() }
    val virtualContentHeight = remember { enterAlwaysScrollBehavior.modifiedHeightDp }

    // Starts at 0.dp. The scroll connection reports heights as plain numbers, which are turned
    // into dp here.
    val fabHeight = remember {
        mutableStateOf(0.dp)
    }
    val bottomFabScrollBehavior = remember {
        BottomFabScrollConnection { fabHeight.value = it.dp }
    }

    // Selects the tab and expands all collapsed headers again
    fun changeCurrentCategoryState(position: Int) {
        currentCategoryIndex = position
        collapsingContentHeight.value = (Int.MAX_VALUE).toFloat().dp
        virtualContentHeight.value = (Int.MAX_VALUE).toFloat().dp
        // The FAB row is reset in the same way as the two headers, so switching tabs brings all
        // three back into view.
        fabHeight.value = (Int.MAX_VALUE).toFloat().dp
    }

    // selectCategory can return null, for example for an index it rejects. In that case no
    // listener is told and the callback does not run, so the tab and header heights stay as they
    // were. The listener is called only if the hosting context implements
    // OnCategoryChangedListener.
    fun selectCategoriesTab(index: Int, callback: () -> Unit) {
        vm.selectCategory(index)?.let { category ->
            (context as? OnCategoryChangedListener)?.onCategoryChanged(category)
            callback()
        }
    }

    // All three connections are on one Box, so every scroll from the list inside reaches the
    // category header, the filter header and the FAB row.
    Box(
        modifier = Modifier
            .nestedScroll(exitUntilCollapsedScrollBehavior)
            .nestedScroll(enterAlwaysScrollBehavior)
            .nestedScroll(bottomFabScrollBehavior),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first header holds the category and subcategory tabs and collapses as the list
            // is scrolled.
            CollapsingHeaderBox(collapsingContentHeight) {
                Column {
                    if (showCategoriesTabs) {
                        // The badge text falls back to the category title and the badge color to
                        // the theme container color when the category has no badge.
                        CategoriesTabItemComponent(
                            tabs = eventCategories.map { item ->
                                CategoriesTabItem(
                                    text = item.name.orEmpty(),
                                    imageUrl = item.imageUrl.orEmpty(),
                                    checkedColor = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                                    isFavorite = item.isFavorite,
                                    badgeText = item.badge?.text ?: item.title,
                                    badgeTextColor = item.badge?.getTextColorValue(),
                                    badgeColor = item.badge?.getBgColorValue() ?: MaterialTheme.babiColorScheme.containerSkinTreatment9,
                                    badgeIcon = item.badge?.icon
                                )
                            },
                            selectedTabIndex = currentCategoryIndex,
                            onTabClick = { index ->
                                selectCategoriesTab(index) {
                                    // Runs only after the view model has accepted the index, so
                                    // the tab index and expanded headers never get ahead of the
                                    // selected category.
                                    changeCurrentCategoryState(index)
                                }
                            }
                        )
                    }
                    // The subcategory row appears only when the current category has at least one
                    // subcategory entry, and null entries are dropped.
                    eventUiState.currentCategory?.subCategories?.let { list ->
                        if (list.isNotEmpty()) {
                            // The click handler filters the same list again so the clicked index
                            // lines up with the drawn tabs, and getOrNull ignores an index past
                            // the end.
                            SubCategoriesTabItemComponent(
                                tabs = list.filterNotNull().map { item ->
                                    SubCategoriesTabItem(item.name.orEmpty())
                                },
                                onTabClick = { index ->
                                    list.filterNotNull().getOrNull(index)?.let { subCategory ->
                                        vm.selectSubCategory(
                                            eventCategories,
                                            eventUiState.currentCategory,
                                            subCategory,
                                            dialogPickFilters
                                        )
                                        (context as? OnCategoryChangedListener)?.onCategoryChanged(subCategory)
                                    }
                                }
                            )
                        }
                    }
                }
            }
            // The second header, holding the filter tabs, uses the enter-always connection, so it
            // can come back as soon as the user scrolls the other way.
            CollapsingHeaderBox(virtualContentHeight) {
                val selectedFilters = eventUiState.selectedFilters
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = filters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // position indexes the same tabs list the bar was given, so tabs[position].second
                // is the filter behind the clicked tab.
                FiltersTabItemComponent(
                    tabs = tabs.map { it.first },
                    selectedFilters = selectedFilters,
                    onTabClick = { position, _ ->
                        filterController.clickFilter(
                            context,
                            tabs[position].second,
                            filters,
                            selectedFilters,
                            selectedFilters
                        )
                    }
                )
            }
            // dataListState is read as a value during composition, so the list follows it on each
            // recomposition. A pull-to-refresh expands both headers but leaves the FAB height
            // alone.
            DataListView(
                viewModel = vm,
                listState = listState,
                refreshState = vm.composeRefreshState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_event_result),
                ),
                dataListState = vm.dataListState.value,
                onRefresh = {
                    collapsingContentHeight.value = (Int.MAX_VALUE).toFloat().dp
                    virtualContentHeight.value = (Int.MAX_VALUE).toFloat().dp
                }
            )
        }

        // Aligned to the bottom of the outer Box, so the FAB row sits on top of the list and is
        // not part of the Column.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            BottomFabBox(fabHeight) {
                // The first button is always present. The map button is added only when the flag
                // is on and the current category is not a prepayment category. With no category
                // yet, two buttons show; for a prepayment category, only one.
                val list = mutableListOf(
                    FabButton(
                        onClick = {
                            EventTreatmentsFabClickAction(vm)()
                        },
                        text = "최근 조회",
                        icon = R.drawable.ic_recent_event_wh_xs
                    )
                )

                if (showBottomFab) {
                    val currentCategory = eventUiState.currentCategory
                    if (currentCategory == null || !currentCategory.isPrepaymentEventCategory) {
                        list.add(
                            FabButton(
                                onClick = {
                                    EventTreatmentsHospitalMapClickAction(vm)()
                                },
                                text = "지도 탐색",
                                icon = R.drawable.ic_map_picker_wh_xs
                            )
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    FabButtonUnitComponent(
                        fabList = list
                    )
                }
            }
        }
    }

    // The block runs with the view model as receiver, so these calls and compositeSubscription
    // belong to vm. The subscriptions are set up before the category fetch starts.
    OldScreenSideEffect(vm) {
        subscribeUpdate()
        subscribeForm()
        subscribeUserFavoriteRegionChanged()
        // The completion callback selects the first category only when no scheme is pending; a
        // pending scheme picks its own category through receivedScheme below.
        fetchEventTreatmentsCategories(EventTreatmentsSelectFirstAction(receivedScheme, this))
        // On each favorites change the view model rebuilds its categories, and the index it
        // returns becomes the selected tab. The subscription is added to the model's
        // compositeSubscription and is released with it.
        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .subscribe {
                currentCategoryIndex = refreshFavoriteCategories()
            }
            .addDisposable(compositeSubscription)
        // Filter-type clicks and filter bottom-sheet changes from the controller are both routed
        // to actions that act on this view model.
        filterController.setOnFilterTypeClickListener(EventTreatmentsSendableFilterAction(this))
        filterController.setChangedFiltersBottomSheet(EventTreatmentsLocationFilterAction(this))
    }

    // These jobs run in the effect's scope, so they stop when this composable leaves
    // composition. The Unit key starts them once per entry into composition.
    LaunchedEffect(Unit) {
        // Runs on Main because it changes Compose state and tab selection. StateFlow hands over
        // its current value first, so a scheme accepted before this screen was composed is still
        // applied. A scheme with no matching category is skipped.
        launch(Dispatchers.Main) {
            receivedScheme.collect { scheme ->
                val index = vm.findCategoryIndex(scheme) ?: return@collect
                selectCategoriesTab(index) {
                    changeCurrentCategoryState(index)
                }
            }
        }
        // Both collectors run side by side with the scheme collector and share the amplitude
        // condition subject passed in by the fragment.
        launch {
            collectCategories(vm, customAmplitudeEventCondition)
        }
        launch {
            collectSendEvents(vm, customAmplitudeEventCondition)
        }
    }
}
