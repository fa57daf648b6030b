/*
 * Shows a category ranking screen for one surgery ranking, reading its ids from the launching
 * Intent and drawing two list screens, one for events and one for reviews. Each screen builds its
 * own view model through a factory fed with those ids, collects its UI state, and copies the page
 * title once into a title state that the top bar also reads. Within each screen a header, a row of
 * filter tabs and a data list share one lazy list state and two height states, which are handed to
 * both a scroll connection and the header. Filter clicks and scroll-to-top requests go to helper
 * objects built around the view model or the nested scroll dispatcher, and a refresh flag restarts
 * a side-effect coroutine.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.etc.SurgeryInfoGettable
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewListSurgeryViewModel
import kotlin.reflect.KClass

/**
 * The activity's own view model type is the base ViewModel; the screens below do not obtain it and
 * instead create their own typed view models with viewModel().
 */
class CategoryRankingEventListSurgeryActivity: ComposeActivity<ViewModel>() {

    /**
     * Each extra is read on first access rather than at construction, because the intent is only
     * available once the activity has been started; the keys must match those written by
     * newInstance, and a missing extra gives null.
     */
    val tab by lazy { intent?.getStringExtra("tab") }
    private val rankId by lazy { intent?.getStringExtra("rank_id") }
    private val eventCategoryId by lazy { intent?.getStringExtra("event_category_id") }

    /// Header Item
    @Composable
    private fun SurgeryInfo(
        surgeryInfoGettable: SurgeryInfoGettable?,
        listConnect: ExitUntilCollapsedScrollConnection,
        headerHeight: MutableState<Dp>,
        tabHeight: MutableState<Dp>,
        rightBgColor: Color = MaterialTheme.babiColorScheme.containerCommon3
    ) {
        // A null info draws nothing, so no header box is composed.
        surgeryInfoGettable?.let { info ->
            CollapsingHeaderBox(
                listConnect.modifiedHeightDp,
                contentHeight = headerHeight,
                currentHeight = tabHeight,
                content = {
                    SurgeryInfoContent(info, rightBgColor).invoke()
                }
            )
        }
    }

    /**
     * The same title state is given to the top bar and to MainContent1, so a title set further
     * down shows up in the bar; it starts empty, which is what lets each screen fill it once.
     */
    @Composable
    override fun ComposeContent(contentId: Int) {
        val composeActivity = this
        val title = remember { mutableStateOf("") }
        val bg = MaterialTheme.babiColorScheme.containerCommon1

        Scaffold(topBar = {
            NavigationBarApp(
                title = title,
                color = bg
            )
        }) { paddingValues ->
            Surface(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
                content = {
                    MainContent1(title = title)
                }
            )
        }
    }

    @Composable
    fun EventListScreen(titleState: MutableState<String>, refresh: Boolean) {
        // viewModel() only runs the factory when the store has no instance of this class yet, so
        // rankId and the fixed tab name are taken at first creation and the instance survives
        // recomposition and configuration changes.
        val viewModel: CategoryRankingEventListSurgeryViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    CategoryRankingEventListSurgeryViewModel(
                        rankId = rankId,
                        tabName = "이벤트"
                    )
                }
            }
        )
        val uiState by viewModel.uiState.collectAsState()

        // The title is copied only while it is still empty: if the first loaded data has title A
        // it is set, and a later title B is ignored; a null title leaves it empty for the next
        // pass.
        if (titleState.value.isEmpty()) {
            uiState.pageState.data?.title?.let {
                titleState.value = it
            }
        }

        val context = LocalContext.current
        val density = LocalDensity.current
        // One remembered dispatcher is both attached to the column below and handed to the list's
        // scroll-to-top handler, so scroll that the handler dispatches enters the nested scroll
        // chain at this column.
        val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
        val listState = rememberLazyListState()
        // Both heights start at zero, and the same two state objects go to the scroll connection
        // and to the header, so they share one pair of values.
        val headerHeight = remember { mutableStateOf(0.dp) }
        val tabHeight = remember { mutableStateOf(0.dp) }

        // list connect
        val listConnect = remember {
            // Remembered without keys, so the connection keeps the list state and height states
            // from first composition; these are themselves remembered, so they stay the same
            // objects.
            ExitUntilCollapsedScrollConnection(
                listState = listState,
                targetHeightDp = tabHeight,
                expandedHeightDp = headerHeight,
            )
        }

        // listConnect is applied before the dispatcher's connection, which makes it the outer node
        // of the two in the nested scroll chain.
        Column(modifier = Modifier
            .nestedScroll(listConnect)
            .nestedScroll(nestedScrollConnection, nestedScrollDispatcher)
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Header, tabs and list are composed only once data is present; until then the column
            // is just an empty background.
            uiState.pageState.data?.let { data ->
                /// Header
                SurgeryInfo(
                    surgeryInfoGettable = data,
                    listConnect = listConnect,
                    headerHeight = headerHeight,
                    tabHeight = tabHeight
                )

                // The controller and its listener are built anew on each recomposition of this
                // block, each wrapping the same view model.
                val filterController = FilterController(EventListFilterListener(viewModel))

                Spacer(Modifier.height(10.dp))

                // filter
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = uiState.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // Filters whose tab type is null are dropped, so the click position indexes the
                // filtered list: with filters A, B, C where B has no tab type, the tabs are A and
                // C, and clicking position 1 hands on C.
                FiltersTabItemComponent(
                    tabs = tabs.map { it.first },
                    selectedFilters = uiState.pageFilter.selectedFilters,
                    onTabClick = { position, _ -> eventListScreenDisabledAction(filterController, context, uiState)(position, tabs[position].second) }
                )

                // The list's scroll-to-top hook gets the remembered dispatcher, the density and
                // the header height state, and its empty state shows an icon with the
                // no_event_result text.
                Spacer(Modifier.height(8.dp))

                // list
                DataListView(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    listState = listState,
                    emptyItems = listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(R.string.no_event_result)
                    ),
                    onScrollTop = eventListScreenPreScrollAction(
                        nestedScrollDispatcher = nestedScrollDispatcher,
                        density = density,
                        offsetY = headerHeight
                    ),
                    dataListState = viewModel.dataListState.value,
                )
            }
        }

        // viewModel side-effect
        val sc = rememberCoroutineScope()
        OldScreenSideEffect(viewModel, EventListSideEffect)

        // Keyed on refresh, the block runs on first composition and again, after the previous run
        // is cancelled, whenever refresh changes; it receives both the effect's own scope and sc,
        // which such a restart does not cancel.
        LaunchedEffect(refresh) {
            EventListScreenEffect(refresh, viewModel, sc, this@CategoryRankingEventListSurgeryActivity).invoke(this)
        }
    }

    /**
     * Same layout and wiring as EventListScreen, but with a review view model built from rankId
     * and eventCategoryId, and review-specific helpers for filter clicks, pre-scroll and side
     * effects.
     */
    @Composable
    fun ReviewListScreen(titleState: MutableState<String>, refresh: Boolean) {
        // As above, the factory runs only when no instance of this class is stored; this class
        // differs from the event screen's, so the two screens hold separate view models.
        val viewModel: CategoryRankingReviewListSurgeryViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    CategoryRankingReviewListSurgeryViewModel(
                        rankId = rankId,
                        eventCategoryId = eventCategoryId
                    )
                }
            }
        )
        val uiState by viewModel.uiState.collectAsState()

        // Same copy-once rule as the event screen: the first non-null title is kept.
        if (titleState.value.isEmpty()) {
            uiState.pageState.data?.title?.let {
                titleState.value = it
            }
        }

        val context = LocalContext.current
        val density = LocalDensity.current
        val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
        val listState = rememberLazyListState()
        val headerHeight = remember { mutableStateOf(0.dp) }
        val tabHeight = remember { mutableStateOf(0.dp) }

        // list connect
        val listConnect = remember {
            ExitUntilCollapsedScrollConnection(
                listState = listState,
                targetHeightDp = tabHeight,
                expandedHeightDp = headerHeight,
            )
        }

        // Unlike the event screen, the inner connection here is a ReviewListNestedScrollConnection
        // created inside the modifier chain.
        Column(modifier = Modifier
            .nestedScroll(listConnect)
            .nestedScroll(ReviewListNestedScrollConnection(), nestedScrollDispatcher)
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.containerCommon1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            uiState.pageState.data?.let { data ->
                /// Header
                SurgeryInfo(
                    surgeryInfoGettable = data,
                    listConnect = listConnect,
                    headerHeight = headerHeight,
                    tabHeight = tabHeight
                )

                val filterController = FilterController(ReviewListFilterSelectionListener(viewModel))

                Spacer(Modifier.height(10.dp))

                // filter
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = uiState.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // Same index rule as the event tabs: the click position counts only the filters
                // that produced a tab type.
                FiltersTabItemComponent(
                    tabs = tabs.map { it.first },
                    selectedFilters = uiState.pageFilter.selectedFilters,
                    onTabClick = { position, _ -> ReviewListFilterClick(filterController, context, uiState)(position, tabs[position].second) }
                )

                // The empty state below reuses the no_event_result text that the event screen also
                // shows.
                Spacer(Modifier.height(8.dp))

                // list
                DataListView(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    listState = listState,
                    emptyItems = listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(R.string.no_event_result)
                    ),
                    onScrollTop = ReviewListPreScrollHandler(
                        dispatcher = nestedScrollDispatcher,
                        density = density,
                        offsetState = headerHeight
                    ),
                    dataListState = viewModel.dataListState.value,
                )
            }
        }

        // viewModel side-effect
        val sc = rememberCoroutineScope()
        OldScreenSideEffect(viewModel, ReviewListSideEffect)

        LaunchedEffect(refresh) {
            // Same refresh-keyed restart as the event screen, here driving the review effect.
            ReviewListScreenEffect(refresh, viewModel, sc, this@CategoryRankingEventListSurgeryActivity).invoke(this)
        }
    }

    companion object {
        /**
         * Writes the three keys that the lazy properties read; every parameter is a non-null
         * String, so an activity started through this finds all three extras set.
         */
        fun newInstance(context: Context, tab: String, rankId: String, eventCategoryId: String): Intent {
            return Intent(context, CategoryRankingEventListSurgeryActivity::class.java).apply {
                putExtra("tab", tab)
                putExtra("rank_id", rankId)
                putExtra("event_category_id", eventCategoryId)
            }
        }
    }

    /**
     * Only the base class is reported here; each screen's working view model comes from its own
     * factory above.
     */
    override fun viewModelClass(): KClass<ViewModel> {
        return ViewModel::class
    }
}
