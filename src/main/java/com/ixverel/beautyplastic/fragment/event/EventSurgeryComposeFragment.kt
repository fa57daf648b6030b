/*
 * A fragment that shows a list of surgery events in Compose, using a region-scoped screen when a
 * Region argument is present and a general screen otherwise. newInstance packs filters, display
 * flags, the region and an activity string into arguments. Lazy properties read these back and
 * feed them to one of two view models, and both receive the same three binders that wrap item
 * click handlers. Accepted incoming schemes are stored in a state flow that the screen passes to
 * its filter sync. EventSurgeryScreen stacks a collapsing category header, a filter header, the
 * data list and a bottom FAB row, and on first composition it starts subscriptions and three
 * collectors.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.domain.usecase.region.RegionEventSurgeryScreen
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.reflect.KClass
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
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
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

/**
 * The base-class view model from viewModelClass and provideViewModelFactory backs the general
 * screen; the region screen uses the view model from regionEventSurgeryComposeViewHolder.
 */
class EventSurgeryComposeFragment : DataListComposeFragment<EventSurgeryComposeViewModel>(), SchemeReceivable {
    companion object {
        /**
         * Only the filter list uses this constant; the other argument keys are inline strings that
         * must match their readers below exactly.
         */
        private const val EVENT_BASE_FILTERS_PARAM = "event.base_filters"

        @JvmStatic
        fun newInstance(
            baseFilters: List<FilterDataV6> = emptyList(),
            isShowCategories: Boolean = true,
            isShowMapButton: Boolean = true,
            region : Region? = null,
            eventActivity: String? = null
        ): EventSurgeryComposeFragment {
            return EventSurgeryComposeFragment().apply {
                arguments = Bundle().apply {
                    // Bundle needs an ArrayList, so the list is converted first; the default empty
                    // list is stored as an empty ArrayList.
                    putParcelableArrayList(EVENT_BASE_FILTERS_PARAM, baseFilters.toArrayList())
                    putBoolean("is_show_categories", isShowCategories)
                    putBoolean("is_show_map_button", isShowMapButton)
                    // A null region is stored as null, which later makes isFromMain true and
                    // selects the general screen.
                    putParcelable("region", region)
                    putString("event_activity", eventActivity)
                }
            }
        }
    }

    /**
     * On Android 13 (TIRAMISU) and above this uses the typed getter, and below it uses the
     * deprecated one. Missing arguments or a missing key both give an empty list.
     */
    private val baseFilters: List<FilterDataV6> by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(
                    EVENT_BASE_FILTERS_PARAM,
                    FilterDataV6::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<FilterDataV6>(EVENT_BASE_FILTERS_PARAM)
            }
        } ?: emptyList<FilterDataV6>()
    }

    private val eventActivity by lazy {
        arguments?.getString("event_activity")
    }

    /**
     * Reads the region with the same API split as baseFilters; it is null when no region was
     * passed.
     */
    private val region: Region? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("region", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Region>("region")
            }
        }
    }

    /**
     * True only when no region was given, so the general view model is the only one created with
     * isFromMain set to true.
     */
    private val isFromMain by lazy {
        region == null
    }

    /**
     * Both flags default to true when arguments or keys are missing, matching the newInstance
     * defaults.
     */
    private val isShowCategories: Boolean by lazy {
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    private val isShowMapButton: Boolean by lazy {
        arguments?.getBoolean("is_show_map_button", true) ?: true
    }
    /**
     * Starts empty and changes only through receiveScheme. Because a StateFlow skips equal values,
     * setting the same scheme twice in a row does not emit a second time.
     */
    private val receivedScheme = MutableStateFlow("")

    /**
     * Runs the view model's sendEventTracker callback when one is set; a null view model or a null
     * callback makes this a no-op.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        if(viewModel?.sendEventTracker?.value != null) {
            viewModel?.sendEventTracker?.value?.invoke()
        }
    }


    /**
     * Builds the region view model with the same binder list and order as the general one. Its
     * isFromMain is always false whenever this screen is shown, because the region screen is only
     * used when region is non-null.
     */
    private val regionEventSurgeryComposeViewHolder =
        viewModelHolder(RegionEventSurgeryComposeViewModel::class) {
            viewModelFactory {
                initializer {
                    RegionEventSurgeryComposeViewModel(
                        listOf(
                            EventSideEffectBinder(),
                            EventSectionHeaderBinder(),
                            EventContentMoreBinder()
                        ),
                        baseFilters,
                        region,
                        eventActivity,
                        isFromMain = isFromMain
                    )
                }
            }
        }


    override fun bindViews() {
    }

    @Composable
    override fun ComposeContent(index: Int) {
        // The remembered list state keeps the scroll position across recompositions, and it is
        // also stored in the base class's listState.
        val state = rememberLazyListState()
        listState = state
        // A region argument switches to the region-scoped screen
        if (region != null) {
            RegionEventSurgeryScreen(
                regionEventSurgeryComposeViewHolder.viewModel,
                state,
                receivedScheme,
                isShowCategories,
                baseFilters,
                customAmplitudeEventCondition,
                false
            )
        } else {
            // The general screen gets the base-class view model plus the map-button flag, which
            // the region screen does not take.
            EventSurgeryScreen(
                viewModel,
                state,
                receivedScheme,
                isShowCategories,
                isShowMapButton,
                baseFilters,
                customAmplitudeEventCondition
            )
        }
    }

    override fun initData() {
    }

    override fun viewModelClass(): KClass<EventSurgeryComposeViewModel> {
        return EventSurgeryComposeViewModel::class
    }

    /**
     * The general view model takes no region, and eventActivity may be null.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                EventSurgeryComposeViewModel(
                    listOf(
                        EventSideEffectBinder(),
                        EventSectionHeaderBinder(),
                        EventContentMoreBinder()
                    ),
                    baseFilters,
                    eventActivity = eventActivity,
                    isFromMain = isFromMain
                )
            }
        }
    }

    /**
     * The scheme is stored only if checkReceiveScheme matches it as main/event/surgery or
     * detail/event/surgery; every other scheme is ignored.
     */
    override fun receiveScheme(scheme: String) {
        val uri: Uri = scheme.toUri()
        if(
            checkReceiveScheme(uri, "main", "event", "surgery") ||
            checkReceiveScheme(uri, "detail", "event", "surgery")
        ) {
            receivedScheme.value = scheme
        }
    }
}

/**
 * Draws the general event list with a category header, a filter header, the list and FAB buttons.
 * Scroll connections resize the headers and FAB box, and the subscriptions and collectors are
 * started once the screen enters composition.
 */
@Composable
fun EventSurgeryScreen(
    model: EventSurgeryComposeViewModel? = viewModel(),
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    showCategories: Boolean = true,
    showMapPicker: Boolean = true,
    filters: List<FilterDataV6>? = listOf(),
    customAmplitudeEventCondition: BehaviorSubject<Boolean>
) {
    // Nothing is drawn and no effects start when there is no view model.
    if (model === null) return

    val eventCategories by model.eventCategories.collectAsState()
    val allFilters by model.allFilters.collectAsState()
    // This is kept as State and read through .value where used, so click lambdas see the latest
    // form rather than a value captured earlier.
    val eventListForm = model.eventListForm.collectAsState()

    val context = LocalContext.current
    // The filter choices the controller reports are handed to model.notifySelectedFilters.
    val filterController = FilterController {
        model.notifySelectedFilters(it)
    }

    // The selected category index starts at 0 and is reset to 0 when the favorite categories
    // change.
    val categoryIndex = remember { mutableIntStateOf(0) }
    val exitUntilCollapsedScrollConnection = remember {
        ExitUntilCollapsedScrollConnection(
            listState = listState
        )
    }
    // This remembers the connection's own height state, so writing to it here changes the height
    // the collapsing header box receives.
    val collapsingHeaderHeight = remember {
        exitUntilCollapsedScrollConnection.modifiedHeightDp
    }

    val enterAlwaysScrollConnection = remember { EnterAlwaysScrollConnection() }
    val enterAlwaysHeight = remember {
        enterAlwaysScrollConnection.modifiedHeightDp
    }

    // The FAB box height starts at 0 dp and is replaced by the dp value the scroll connection
    // reports.
    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection() {
            bottomFabHeight.value = it.dp
        }
    }

    // Marks the tapped tab as selected and sets the header, filter and FAB heights to
    // Integer.MAX_VALUE dp, the same value onRefresh uses for the two headers.
    fun changeCurrentCategoryState(value: Int) {
        categoryIndex.intValue = value
        collapsingHeaderHeight.value = Integer.MAX_VALUE.dp
        enterAlwaysHeight.value = Integer.MAX_VALUE.dp
        bottomFabHeight.value = Integer.MAX_VALUE.dp
    }

    // If selectCategory returns null, it returns early, skipping the host notification and the
    // callback. Otherwise the host is told only if the context implements
    // OnCategoryChangedListener.
    fun selectCategoriesTab(index: Int, callback: () -> Unit) {
        val category = model.selectCategory(index) ?: return
        (context as? OnCategoryChangedListener)?.onCategoryChanged(category)
        callback.invoke()
    }

    // All three scroll connections are attached to the same box, so list scrolling inside it
    // reaches each connection.
    Box(
        modifier = Modifier
            .nestedScroll(exitUntilCollapsedScrollConnection)
            .nestedScroll(enterAlwaysScrollConnection)
            .nestedScroll(bottomFabScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            CollapsingHeaderBox(
                modifiedHeight = collapsingHeaderHeight
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 카테고리
                    if (showCategories) CategoriesTabItemComponent(
                        tabs = eventCategories.map {
                            // When there is no badge, the badge text falls back to the category
                            // title and the badge background falls back to the theme container
                            // color.
                            val badge = it.badge
                            CategoriesTabItem(
                                text = it.name ?: "",
                                imageUrl = it.imageUrl ?: "",
                                checkedColor = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                                isFavorite = it.isFavorite,
                                badgeText = badge?.text ?: it.title,
                                badgeTextColor = badge?.getTextColorValue(),
                                badgeColor = badge?.getBgColorValue()
                                    ?: MaterialTheme.babiColorScheme.containerPlasticSurgery9,
                                badgeIcon = badge?.icon
                            )
                        },
                        selectedTabIndex = categoryIndex.intValue,
                        onTabClick = {
                            changeCurrentCategoryState(it)
                            selectCategoriesTab(it) {
                            }
                        }
                    )

                    // 하위 카테고리
                    val subCategories = eventListForm.value.currentCategory?.subCategories
                    // Sub-tabs appear only when the current category has at least one subcategory.
                    // Null entries are dropped, and tab clicks are ignored.
                    if (!subCategories.isNullOrEmpty())
                        SubCategoriesTabItemComponent(
                            tabs = subCategories.filterNotNull()
                                .map {
                                    SubCategoriesTabItem(
                                        it.name ?: "",
                                    )
                                },
                            onTabClick = {
                            }
                        )
                }
            }

            // 필터
            CollapsingHeaderBox(
                modifiedHeight = enterAlwaysHeight
            ) {
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // position indexes the tabs list, which leaves out filters that have no tab type.
                // For example, with allFilters [A, B, C] where B has no tab type, tabs holds [A,
                // C], so position 1 opens C.
                FiltersTabItemComponent(
                    tabs = tabs.map { it.first },
                    selectedFilters = eventListForm.value.selectedFilters,
                    onTabClick = { position, _ ->
                        filterController.clickFilter(context, tabs[position].second, allFilters, eventListForm.value.selectedFilters, eventListForm.value.selectedFilters)
                    }
                )
            }

            // dataListState is read during composition, so a change to it recomposes the list. A
            // refresh restores both headers but leaves the FAB height as it is.
            DataListView(
                model = model,
                listState = listState,
                refreshState = model.composeRefreshState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_event_result)
                ),
                dataListState = model.dataListState.value,
                onRefresh = {
                    collapsingHeaderHeight.value = Integer.MAX_VALUE.dp
                    enterAlwaysHeight.value = Integer.MAX_VALUE.dp
                }
            )
        }

        // 맨 하단 고정 fab
        Box(
            modifier = Modifier.align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            // This box takes its height from bottomFabHeight, which the FAB scroll connection and
            // category changes update.
            BottomFabBox(bottomFabHeight) {

                // The recent-events button is always present, and the map button is added only
                // when showMapPicker is true. Each click builds its handler from the model and
                // calls it at once.
                val fabList = mutableListOf(
                    FabButton(
                        onClick = {
                            FabRecentEventsClick(model)()
                        },
                        text = "최근 조회",
                        icon = R.drawable.ic_recent_event_wh_xs
                    ),
                )

                if (showMapPicker)
                    fabList.add(
                        FabButton(
                            onClick = {
                                HospitalMapButtonClick(model)()
                            },
                            text = "지도 탐색",
                            icon = R.drawable.ic_map_picker_wh_xs
                        )
                    )

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    FabButtonUnitComponent(
                        fabList = fabList
                    )
                }
            }
        }
    }

    // Starts the update, form and favorite-region subscriptions, then loads the categories with an
    // empty completion callback.
    OldScreenSideEffect(model) {
        subscribeUpdate()
        subscribeForm()
        subscribeUserFavoriteRegionChanged()

        // 카테고리
        fetchEventSurgeryCategories {
        }

        // 즐겨찾기가 수정된 경우
        AppServiceType.favoriteCategoriesChanged.asObservable().subscribe {
            // The index is reset before refetching because the old index could point to a
            // different category, or past the end of the new list.
            categoryIndex.intValue = 0
            fetchEventSurgeryCategories {
            }
        }.addDisposable(compositeSubscription)

        // Both controller listeners are set to empty lambdas.
        filterController.setOnFilterTypeClickListener { item ->
        }
        filterController.setChangedFiltersBottomSheet {
        }
    }

    // The jobs run in the lifecycle owner's scope, so they last until that lifecycle is destroyed
    // rather than ending when this composable leaves composition.
    val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope
    LaunchedEffect(Unit) {

        lifecycleScope.launch {
            // Passes the local functions as lambdas, so a selection driven by a scheme goes
            // through the same state and notification path as a tab tap.
            syncEventSurgeryFilters(receivedScheme,
                model,
                selectCategoriesTab = { index, callback ->
                    selectCategoriesTab(index, callback)
                },
                changeCurrentCategoryState = { changeCurrentCategoryState(it) })
        }

        lifecycleScope.launch {
            // Both collectors receive the same customAmplitudeEventCondition subject that the
            // fragment provided.
            collectSendEvents(model, customAmplitudeEventCondition)
        }

        lifecycleScope.launch {
            collectEventCategories(model, customAmplitudeEventCondition)
        }
    }
}
