/*
 * Hosts a category page made of a collapsing ad background under a toolbar, a bubble tab row and a
 * HorizontalPager whose content SubPages picks from each tab's id. The activity reads the category
 * and service type from intent extras and hands both to the main CategoryRankingViewModel, whose
 * ui state supplies the tabs, the background and the favorite flag. Each page builds its own view
 * model from a factory holding the category and this activity. It links its list to collapsing
 * headers through nested-scroll connections that share MutableState heights. The nested binder
 * classes swap detailHandler callbacks on list items for wrappers that receive the earlier
 * handler.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component.item.CategoryAdBackgroundItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import com.ixverel.beautyplastic.compose.component.item.ui.tab.ExpandableSubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withStarted
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListViewModel
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import androidx.compose.runtime.getValue
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel
import android.text.TextUtils
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.zIndex
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.utils.StringUtil
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlin.reflect.KClass

/**
 * The generic argument fixes the main view model type. viewModelClass and provideViewModelFactory
 * below must agree with it, and CategoryRankingScreen gets the instance through getViewModel,
 * whose result may be null.
 */
class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        /**
         * Builds the launch intent. The category goes in as a parcelable extra and the service
         * type as its enum name. A null type stores a null string, so serviceType falls back to
         * SURGERY. Example: TREATMENTS is written as the text TREATMENTS and restored by valueOf.
         */
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?) =
            Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                putExtra("service_type", type?.name)
            }
    }

    /**
     * Resolved once, on first use. A missing intent or extra gives SURGERY. A present name is
     * turned back into the enum with valueOf, so it has to match one of the AppServiceType.Type
     * constants exactly.
     */
    val serviceType by lazy {
        intent?.getStringExtra("service_type")?.let { AppServiceType.Type.valueOf(it) }
            ?: AppServiceType.Type.SURGERY
    }
    /**
     * Resolved once, on first use. From API 33 the typed getParcelableExtra overload is used, and
     * older versions use the untyped one. In both cases the result is null when there is no intent
     * or no category extra. In this class the value is read only by provideViewModelFactory.
     */
    internal val category: FavoriteCategory? by lazy {
        intent?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra("category", FavoriteCategory::class.java)
            } else {
                getParcelableExtra("category")
            }
        }
    }

    //광고
    @Composable
    private fun CategoryAdBackground(
        drawerState: MutableState<Dp>,
        adHeight: MutableState<Dp>,
        drawerVisibility: MutableState<Dp>,
        alignHeight: MutableState<Dp>,
        alpha: MutableState<Float>,
        ad : CategoryAdBackground
    ) {
        // The states map as follows: drawerState is the connection's modified height, adHeight the
        // measured toolbar height used as minimum, drawerVisibility the tab height, and
        // alignHeight the background height. alpha is the toolbar fade that CategoryRankingScreen
        // later reads for the navigation bar colors.
        CollapsingHeaderBox(modifiedHeight = drawerState, minHeight = adHeight, contentHeight = drawerVisibility, currentHeight = alignHeight, collapsingRate = alpha, content = {
            CategoryAdBackgroundItemComponent(ad)
        })
    }

    //카테고리 랭킹 탭
    @Composable
    private fun CategoryRankingTab(categories: List<BubbleTabItem>, pagerState: PagerState) {
        // onTabClick is not a suspend function, so the animated page change runs in a scope that
        // lives as long as this tab row is composed.
        val coroutineScope = rememberCoroutineScope()
        // A fixed 54 dp strip with the tab row centered in it; the collapsing header arithmetic
        // around it sees this constant height.
        Box(modifier = Modifier.height(54.dp), contentAlignment = Alignment.Center) {
            // The selected tab follows pagerState.currentPage, so a swipe on the pager moves the
            // highlight and a tap moves the pager. SURGERY uses purple; TREATMENTS and any other
            // type use pink.
            BubbleTabItemComponent(
                tabs = categories,
                selectedIndex = pagerState.currentPage,
                tabColor = if (serviceType == AppServiceType.Type.SURGERY) BabiColorPalette.purple600 else BabiColorPalette.pink600,
                onTabClick = { index: Int ->
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                }
            )
        }
    }

    // Collapsing header holding a divider, a spacer and the expandable sub-category tabs;
    // nothing is drawn when there are no items.
    @Composable
    private fun CollapsingSubCategories(
        items: List<SubCategoriesTabItem>,
        style: SubCategoriesTabStyle = SubCategoriesTabStyle.CLICK,
        selectedIndex: Int? = null,
        headerHeight: MutableState<Dp>,
        collapsedHeight: MutableState<Dp>,
        expandedHeight: MutableState<Dp>,
        onItemClick: (Int) -> Unit,
    ) {
        // An empty list composes nothing at all, including the header box, so the caller's height
        // states are not touched from here in that case.
        if (items.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // Callers pass their scroll connection's modifiedHeightDp as headerHeight and the
                // same two height states that they gave that connection, so the header and the
                // connection work on shared values.
                CollapsingHeaderBox(
                    modifiedHeight = headerHeight,
                    contentHeight = collapsedHeight,
                    currentHeight = expandedHeight,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A 1 dp outline line followed by an 8 dp filled band sit above the tabs
                        // inside the collapsing box, so they are part of the height that
                        // collapses.
                        Box(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.babiColorScheme.outlineCommon3)
                        )
                        Box(
                            modifier = Modifier
                                .height(8.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.babiColorScheme.containerCommon3)
                        )
                        // EventListScreen and RegionEventListScreen use CLICK style with a null
                        // index, while the two ranking screens use SINGLE_SELECT and pass the
                        // selected index. The label color again splits SURGERY from every other
                        // type.
                        ExpandableSubCategoriesTabItemComponent(
                            tabs = items,
                            selectedTabIndex = selectedIndex,
                            style = style,
                            labelColor = if (serviceType == AppServiceType.Type.SURGERY) {
                                MaterialTheme.babiColorScheme.labelPlasticSurgery9
                            } else {
                                MaterialTheme.babiColorScheme.labelSkinTreatment9
                            },
                            onTabClick = onItemClick
                        )
                    }
                }
            }
        }
    }

    /**
     * The page for the community tab. viewModel() is called without a key, so within one view
     * model store owner the factory runs only when no CategoryRankingCommunityViewModel exists
     * yet, and later calls with another category get the first instance back.
     */
    @Composable
    private fun CommunityScreen(
        category: FavoriteCategory?,
        listState: LazyListState
    ) {
        // The early return comes before any remember or view model call, so a null category leaves
        // the page empty and holds no state.
        if (category == null) return

        // The initializer receives the category and this activity; CommunityViewModelFactory is
        // passed as the creation block for the view model.
        val factory = viewModelFactory {
            initializer(CommunityViewModelFactory(category, this@CategoryRankingActivity))
        }

        val viewModel = viewModel<CategoryRankingCommunityViewModel>(factory = factory)

        // Not remembered, so a new controller around a new listener is built on every
        // recomposition; both hold the current view model.
        val programPartFilterController =
            FilterController(FilterSelectionListener(viewModel))
        // Reading value here subscribes this composable to the ui state flow, so each new state
        // recomposes the filter header.
        val state = viewModel.uiState.collectAsState().value
        val context = LocalContext.current

        /* Header Behavior 애니메이션 처리 */
        val headerNestedScrollConnection = remember { EnterAlwaysScrollConnection() }

        /* Bottom Fab Behavior 애니메이션 처리 */
        val bottomFabOffsetY = remember { mutableStateOf(0.dp) }
        // The same offset state is handed to the scroll connection through FabHeightSetter and to
        // BottomFabBox below, which is how list scrolling reaches the button's position.
        val fabNestedScrollConnection =
            remember { BottomFabScrollConnection(FabHeightSetter(bottomFabOffsetY)) }

        // The outer Box fills the screen so the floating button can be aligned to its bottom
        // center over the list. The list inside the Column sends its scroll deltas up through
        // these nested-scroll modifiers.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(headerNestedScrollConnection)
                .nestedScroll(fabNestedScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            /***
             *    Screen Column
             ***/
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(headerNestedScrollConnection)
                    .nestedScroll(fabNestedScrollConnection),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /***
                 *    Screen Header Div
                 ***/
                CollapsingHeaderBox(
                    modifiedHeight = headerNestedScrollConnection.modifiedHeightDp /* animation */
                ) {
                    // The filter tabs are the only header content; their visible height comes from
                    // the enter-always connection, so they can return as soon as the user scrolls
                    // back up.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        FilterTabContent(state, programPartFilterController, context)
                    }
                }

                /***
                 *    Screen Body Div
                 ***/
                DataListView(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    listState = listState,
                    emptyItems = listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(R.string.no_community_list_result_title)
                    ),
                    dataListState = viewModel.dataListState.value
                )
            }

            /***
             *    Bottom Fab Button
             ***/
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                // The button's vertical offset is the state shared with fabNestedScrollConnection;
                // the 20 dp bottom padding keeps it clear of the screen edge.
                BottomFabBox(
                    modifiedHeight = bottomFabOffsetY
                ) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 20.dp)
                    ) {
                        // One button. Its text is read from the activity's resources while
                        // composing, and its click is a WriteTalkRedirect built from the context,
                        // this activity and the view model.
                        FabButtonUnitComponent(
                            fabList = listOf(
                                FabButton(
                                    onClick = WriteTalkRedirect(context, this@CategoryRankingActivity, viewModel),
                                    text = resources.getString(R.string.fab_write),
                                    icon = R.drawable.ic_write_sm,
                                )
                            )
                        )
                    }
                }
            }
        }

        // Keyed on Unit, so this runs when the page enters composition and again only after the
        // page has left composition and comes back, for example when the pager drops it.
        LaunchedEffect(key1 = Unit) {
            // Only SURGERY and TREATMENTS map to a navigation value; any other type emits no
            // page-view event. tryEmit does not suspend, and its result is not checked.
            when (serviceType) {
                AppServiceType.Type.SURGERY -> {
                    viewModel.sendEventTracker.tryEmit(
                        FavoriteCategoryPageView(
                            navigation = UblNavigation.SURGERY_BODYPARTS_HOME,
                            category = category
                        )
                    )
                }

                AppServiceType.Type.TREATMENTS -> {
                    viewModel.sendEventTracker.tryEmit(
                        FavoriteCategoryPageView(
                            navigation = UblNavigation.TREATMENTS_BODYPARTS_HOME,
                            category = category
                        )
                    )
                }

                else -> {}
            }
        }

        // The owner and scope are handed to the side-effect handler so that its work is bound to
        // this lifecycle and to this page's composition.
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Loads the list and collects the tracking events while the lifecycle is at least STARTED.
        OldScreenSideEffect(viewModel, ScreenSideEffectHandler(lifecycleOwner, coroutineScope))

        // On every resume the last tracking event is sent again.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = LastEventInvoker(lifecycleOwner, viewModel))
    }

    // Doctor Q&A list with a collapsing header and a bottom ask button.
    @Composable
    private fun DoctorQnaListScreen(
        category: FavoriteCategory?,
        listState: LazyListState,
    ) {
        // As in the other pages, nothing is composed and no view model is created when the
        // category is null.
        if (category == null) return
        // No key is given, so one CategoryRankingDoctorQnaViewModel per store owner is created,
        // and the factory with this category runs only the first time.
        val viewModel: CategoryRankingDoctorQnaViewModel = viewModel(
            factory = viewModelFactory {
                initializer(DoctorQnaViewModelInitializer(category, this@CategoryRankingActivity))
            }
        )
        // Rebuilt on every recomposition around FilterNotifyLambda, which holds the view model.
        val filterController = FilterController(FilterNotifyLambda(viewModel))
        val content = viewModel.uiState.collectAsState().value

        val context = LocalContext.current
        // Remembered once, so the header offset and the button offset survive recomposition and
        // keep following the list's scrolling.
        val enterAlwaysScrollConnection = remember { EnterAlwaysScrollConnection() }
        val fabOffset = remember { mutableStateOf(0.dp) }
        val bottomFabScrollConnection = remember { BottomFabScrollConnection(BottomFabHeightLambda(fabOffset)) }

        // Same layout as the community page: the Box hosts the floating button over the Column,
        // and both carry the two connections.
        Box(
            modifier = Modifier.fillMaxSize()
                .nestedScroll(enterAlwaysScrollConnection)
                .nestedScroll(bottomFabScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .nestedScroll(enterAlwaysScrollConnection)
                    .nestedScroll(bottomFabScrollConnection)
            ) {
                // The filter header object is built from the current ui state and invoked at once,
                // so its content always reflects this composition's state.
                CollapsingHeaderBox(enterAlwaysScrollConnection.modifiedHeightDp) {
                    DoctorQnaFilterTabLambda(content, filterController, context).invoke()
                }
                DataListView(
                    Modifier.fillMaxSize(),
                    viewModel,
                    listState,
                    emptyItems = listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(R.string.no_doctor_qna_list_result_title)
                    ),
                    dataListState = viewModel.dataListState.value
                )
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
                BottomFabBox(fabOffset) {
                    Box(modifier = Modifier.wrapContentSize().padding(bottom = 20.dp)) {
                        // A single ask button; its click is GoStartQnaWriteLambda built from the
                        // context.
                        FabButtonUnitComponent(
                            fabList = listOf(
                                FabButton(
                                    text = resources.getString(R.string.doctor_qna_ask_in_five_seconds),
                                    icon = R.drawable.ic_qna,
                                    onClick = GoStartQnaWriteLambda(context),
                                )
                            )
                        )
                    }
                }
            }
        }
        // Runs once per entry into composition. For a service type other than SURGERY or
        // TREATMENTS the effect returns before emitting, so no page-view event is sent.
        LaunchedEffect(Unit) {
            val naviType = when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> return@LaunchedEffect
            }
            viewModel.sendEventTracker.tryEmit(PageViewEventLambda(naviType, category))
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        // The handler gets the lifecycle owner and a scope tied to this composable, and the view
        // model whose side effects it receives.
        OldScreenSideEffect(
            viewModel = viewModel,
            onScreenSideEffect = DoctorQnaSideEffectLambda(lifecycleOwner, coroutineScope),
        )
        // The resume handler is built from the lifecycle owner and the view model, so it works on
        // the same tracking flow as the page-view event above.
        LifecycleEventEffect(
            Lifecycle.Event.ON_RESUME,
            onEvent = DoctorQnaEventLaunchLambda(lifecycleOwner, viewModel)
        )
    }

    /**
     * Event list of the given category, with collapsing sub-category tabs and filters above it.
     */
    @Composable
    private fun EventListScreen(
        category: FavoriteCategory?,
        listState: LazyListState,
    ) {
        // A null category composes nothing and creates no view model.
        if (category == null) return

        // The view model is created through EventListViewModelInitializer with this category and
        // the activity. No key is given, so a category change does not create a new instance.
        val viewModel: CategoryRankingEventListViewModel = viewModel(
            factory = viewModelFactory {
                initializer(EventListViewModelInitializer(category, this@CategoryRankingActivity))
            }
        )
        // The ui state supplies both the mid categories for the tabs and the filters below them;
        // each new state recomposes this page.
        val uiState: CategoryRankingEventListUiState = viewModel.uiState.collectAsState().value

        // The measured state goes to the connection as expandedHeightDp and to
        // CollapsingSubCategories as collapsedHeight. The settled state goes to the connection as
        // its target and to the header as expandedHeight. Both start at 0 dp.
        val measuredSubcategoryTabHeightState = remember { mutableStateOf(0.dp) }
        val settledSubcategoryTabHeightState = remember { mutableStateOf(0.dp) }

        // Remembered without a key, so it keeps the first listState and the two height states for
        // as long as this page stays composed.
        val nestedScrollConnection = remember {
            ExitUntilCollapsedScrollConnection(
                listState,
                settledSubcategoryTabHeightState,
                expandedHeightDp = measuredSubcategoryTabHeightState
            )
        }

        // The nested-scroll modifier sits on the Column, so the list inside it passes its scroll
        // deltas to the connection before consuming them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.nestedScroll(nestedScrollConnection)
        ) {
            val context = LocalContext.current

            // A tap opens a new CategoryRankingActivity for the tapped mid category with the same
            // service type. A name-less mid category gets an empty label. An index with no mid
            // category reopens the current category: with three mid categories, index 5 gives
            // getOrNull null, so category is used.
            CollapsingSubCategories(
                items = uiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name ?: "") },
                style = SubCategoriesTabStyle.CLICK,
                selectedIndex = null,
                headerHeight = nestedScrollConnection.modifiedHeightDp,
                collapsedHeight = measuredSubcategoryTabHeightState,
                expandedHeight = settledSubcategoryTabHeightState,
                onItemClick = { newIndex ->
                    startActivity(
                        newInstance(
                            context,
                            uiState.pageCategory.midCategories.getOrNull(newIndex) ?: category,
                            serviceType
                        )
                    )
                }
            )

            // Rebuilt on every recomposition around EventListFilterResultHandler, which holds the
            // view model.
            val filterController = FilterController(EventListFilterResultHandler(viewModel))
            // The tab bar draws the tab types; a click hands on the filter the tab was made from.
            val tabs = uiState.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
            // Positions refer to the filtered tabs list, not to allFilters. Example: allFilters
            // [A, B, C] where B has no tab type gives tabs [(a, A), (c, C)], so position 1 hands
            // on C. The second callback argument is ignored, and a new click handler is built for
            // each tap.
            FiltersTabItemComponent(
                tabs.map { it.first },
                uiState.pageFilter.selectedFilters,
                { position, _ -> EventListFilterClickHandler(filterController, context, uiState)(position, tabs[position].second) }
            )

            // The list follows the shared listState, whose scrolling the connection above turns
            // into header collapse.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                listState = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_event_result)
                ),
                dataListState = viewModel.dataListState.value
            )
        }

        // Unlike the other pages, this one sends no page-view event and registers no resume effect
        // here; only the side-effect handler built from the category is attached.
        OldScreenSideEffect(viewModel, EventListSideEffectHandler(category))
    }

    /**
     * The event ranking page. It shows single-select mid-category tabs above a ranked list, and
     * the selected mid category's name goes into its page-view event.
     */
    @Composable
    private fun EventRankingScreen(category: FavoriteCategory?, listState: LazyListState) {
        // A null category composes nothing and creates no view model.
        if (category == null) return

        // Created without a key, so the factory with this category runs only when no
        // CategoryRankingEventViewModel exists yet in the store owner.
        val eventViewModel: CategoryRankingEventViewModel = viewModel(
            factory = viewModelFactory {
                initializer(EventRankingScreenViewModelInitializer(category, this@CategoryRankingActivity))
            }
        )
        val eventUiState = eventViewModel.uiState.collectAsState().value
        // categoryBodyHeight is the connection's expanded height and the header's collapsedHeight;
        // categoryHeight is the connection's target and the header's expandedHeight.
        val categoryBodyHeight = remember { mutableStateOf(0.dp) }
        val categoryHeight = remember { mutableStateOf(0.dp) }
        // Remembered once with the page's listState, so switching to another listState needs this
        // page to leave composition first.
        val scrollConnection = remember {
            ExitUntilCollapsedScrollConnection(listState, categoryHeight, expandedHeightDp = categoryBodyHeight)
        }

        Column(
            modifier = Modifier.nestedScroll(scrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tabs stay hidden only while mid categories exist and none is selected yet
            if (eventUiState.pageCategory.midCategories.isEmpty() || eventUiState.pageCategory.selectedCategoryIndex != null) {
                // Null names become empty labels so that the tab count always equals the number of
                // mid categories.
                val midCategoryTabItems =
                    eventUiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name ?: "") }
                // The click handler gets the ui state of this composition, the view model, the
                // category and the activity; it is rebuilt with each recomposition, so it always
                // sees the latest state.
                CollapsingSubCategories(
                    items = midCategoryTabItems,
                    style = SubCategoriesTabStyle.SINGLE_SELECT,
                    selectedIndex = eventUiState.pageCategory.selectedCategoryIndex,
                    headerHeight = scrollConnection.modifiedHeightDp,
                    collapsedHeight = categoryBodyHeight,
                    expandedHeight = categoryHeight,
                    onItemClick = EventRankingCategoryClickHandler(eventUiState, eventViewModel, category, this@CategoryRankingActivity),
                )
            }

            // Empty results show the icon and the no-event title.
            DataListView(
                viewModel = eventViewModel,
                modifier = Modifier.fillMaxSize(),
                listState = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_event_result)
                ),
                dataListState = eventViewModel.dataListState.value,
            )
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        // The block keeps the ui state of the first composition, so a later change of selection
        // does not resend from here. The name is the selected mid category's name, or empty when
        // nothing is selected or the index is out of range. Example: index 1 over [X, Y] sends Y's
        // name; a null index sends an empty name.
        LaunchedEffect(Unit) {
            when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> null
            }?.also { navigation ->
                eventViewModel.sendEventTracker.tryEmit(EventRankingTrackingHandler(navigation, category,
                    eventUiState.pageCategory.selectedCategoryIndex?.let {
                        eventUiState.pageCategory.midCategories.getOrNull(it)?.name
                    }.orEmpty())
                )
            }
        }
        // Both the category and the lifecycle-bound scope go to the handler, so its work can refer
        // to the page's category.
        OldScreenSideEffect(eventViewModel, EventRankingSideEffectHandler(category, lifecycleOwner, coroutineScope))
        // On every resume the last tracking event is sent again.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = EventRankingScreenCollectAction(lifecycleOwner, eventViewModel))
    }

    /**
     * Binds each highlight banner of the background: a tap switches the pager to the banner's
     * tab, resets that tab's list and opens the banner scheme.
     */
    @Composable
    private fun HighlightBannerBinder(
        uiState: CategoryRankingUiState,
        pagerState: PagerState,
        listStates: SnapshotStateList<LazyListState>
    ) {
        // The bind calls get this remembered scope instead of the effect's own scope, so work they
        // launch is not cancelled when the effect restarts on new keys; it ends only when this
        // binder leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Restarts whenever the banners or the tab list change. Each banner's tap moves the pager
        // to its tab and opens the banner scheme.
        LaunchedEffect(uiState.pageState.background, uiState.pageState.tabInfo) {
            // All three calls receive the same state, activity, scope, pager state and list
            // states, in this order: talk, event, then detail handlers.
            bindHighlightBannerTalk(uiState, this@CategoryRankingActivity, coroutineScope, pagerState, listStates)
            bindHighlightBannerEvent(uiState, this@CategoryRankingActivity, coroutineScope, pagerState, listStates)
            highlightBannerDetailHandlers(uiState, this@CategoryRankingActivity, coroutineScope, pagerState, listStates)
        }
    }

    /**
     * The page for a region tab. Unlike the other pages, its view model is keyed per region, and
     * it stacks sub-category tabs and a separately collapsing filter header above the list.
     */
    @Composable
    private fun RegionEventListScreen(
        category: FavoriteCategory?,
        region: Region,
        listState: LazyListState
    ) {
        // A null category composes nothing and creates no view model.
        if (category == null) return
        val pageCategory = category
        // key = region.id gives each region tab its own view model. Example: tabs with ids 11 and
        // 26 get two separate instances, while every other page type shares one instance per
        // class.
        val regionViewModel: CategoryRankingRegionViewModel = viewModel(
            key = region.id,
            factory = viewModelFactory {
                initializer(RegionEventListScreenPageViewModelInitializer(pageCategory, this@CategoryRankingActivity, region))
            }
        )
        // Delegated through getValue, so each read of uiState returns the latest collected value.
        val uiState: CategoryRankingRegionUiState by regionViewModel.uiState.collectAsState()
        val context = LocalContext.current


        // Rebuilt on every recomposition around RegionEventListScreenFilterController, which holds
        // the region's view model.
        val filterController = FilterController(RegionEventListScreenFilterController(regionViewModel))

        val headerOffsetHeightPx = remember { mutableStateOf(0.dp) }
        val subOffsetHeightPx = remember { mutableStateOf(0.dp) }
        // subOffsetHeightPx is the target height and also the header's expandedHeight;
        // headerOffsetHeightPx is the expanded height and also the header's collapsedHeight. Both
        // hold Dp values starting at 0.
        val scrollConnection = remember { ExitUntilCollapsedScrollConnection(listState, targetHeightDp = subOffsetHeightPx, expandedHeightDp = headerOffsetHeightPx) }
        val flingFreeScroll = remember { EnterAlwaysScrollConnection() } //맨위 스크롤 시 무적 스크롤 기능

        // Both connections see the list's scroll: one collapses the sub-category tabs, the other
        // shows or hides the filter header.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollConnection)
                .nestedScroll(flingFreeScroll)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Worked example: eventCategories [A, B] give the tabs [fixed tab, A, B], so a tap on
            // B arrives as index 2.
            val subCategories = uiState.pageCategory.eventCategories.map { category ->
                SubCategoriesTabItem(category.name ?: "")
            }.toMutableList().apply {
                // This tab goes in at position 0, so each event tab's index is one more than its
                // position in eventCategories. The click handler treats index 0 as this tab.
                add(0, SubCategoriesTabItem("미리결제", badgeText = "포인트사용", badgeColor = BadgeColor.TREATMENT_800))
            }

            // The click handler receives the region's view model, the region, the context, this ui
            // state, the category twice, the full tab list including the fixed first tab, and the
            // activity.
            CollapsingSubCategories(
                items = subCategories,
                style = SubCategoriesTabStyle.CLICK,
                headerHeight = scrollConnection.modifiedHeightDp,
                collapsedHeight = headerOffsetHeightPx,
                expandedHeight = subOffsetHeightPx,
                onItemClick = RegionEventListSubCategoryClick(
                    regionViewModel, region, context, uiState, category, category, subCategories, this@CategoryRankingActivity
                )
            )

            // The filters sit in a second collapsing box below the sub-category tabs; its height
            // follows the enter-always connection instead of the exit-until-collapsed one.
            CollapsingHeaderBox(
                modifiedHeight = flingFreeScroll.modifiedHeightDp
            ) {
                RegionEventListFilterContent(uiState, filterController, context)
            }

            // The fully qualified R names the same resource class that is imported at the top.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = regionViewModel,
                listState = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(com.ixverel.beautyplastic.R.string.no_event_result)
                ),
                dataListState = regionViewModel.dataListState.value
            )
        }

        // send the navigation tracking event for the current service type
        LaunchedEffect(Unit) {
            // Only SURGERY and TREATMENTS emit an event, and the event carries the region as well
            // as the category. Any other type leaves the effect without emitting.
            when (serviceType) {
                AppServiceType.Type.SURGERY -> regionViewModel.sendEventTracker.tryEmit(
                    RegionEventListPageView(UblNavigation.SURGERY_BODYPARTS_HOME, category, region)
                )
                AppServiceType.Type.TREATMENTS -> regionViewModel.sendEventTracker.tryEmit(
                    RegionEventListPageView(UblNavigation.TREATMENTS_BODYPARTS_HOME, category, region)
                )
                else -> return@LaunchedEffect
            }
        }

        // The owner and scope feed both the side-effect handler and, through the owner, the resume
        // effect below.
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        //screen side effect
        OldScreenSideEffect(regionViewModel, RegionEventListScreenSideEffect(lifecycleOwner, coroutineScope))

        // On every resume the last tracking event is sent again.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = RegionEventListScreen4(lifecycleOwner, regionViewModel))

    }

    /**
     * The review list page. Its parameter is named aesthetic, but it plays the same role as
     * category in the other pages.
     */
    @Composable
    private fun ReviewListScreen(
        aesthetic: FavoriteCategory?, listState: LazyListState
    ) {
        // An elvis return: a null value composes nothing and creates no view model.
        aesthetic ?: return

        // 评论列表ViewModel初始化
        val viewModel = viewModel<CategoryRankingReviewViewModel>(
            factory = viewModelFactory {
                // The initializer block runs with CreationExtras as its receiver; that receiver is
                // passed as this to the object built from the category and the activity.
                initializer {
                    ReviewListPageViewModelInitializer(aesthetic, activity = this@CategoryRankingActivity)(this)
                }
            })

        // Rebuilt on every recomposition around ReviewListFilterController, which holds the view
        // model.
        val filter =
            FilterController(ReviewListFilterController(model = viewModel))

        val screenState = viewModel.uiState.collectAsState().value

        val context = LocalContext.current

        // Remembered once, so the header offset keeps following the list across recompositions.
        val connection = remember {
            EnterAlwaysScrollConnection()
        }

        // The nested-scroll modifier is applied once, to the Column, so both the header and the
        // list are under this connection.
        val modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection = connection)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The content object is built from the current screen state, the controller and the
            // context, and called at once inside the header.
            CollapsingHeaderBox(connection.modifiedHeightDp) {
                ReviewListScreenContent(state = screenState, controller = filter, context = context)()
            }

            // 评论数据列表
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                listState = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(), EmptyItem.EmptyTitle(R.string.no_review_list_result)
                ),
                dataListState = viewModel.dataListState.value
            )
        }

        // 进入页面事件埋点
        LaunchedEffect(key1 = Unit) {
            // Stays null for service types other than TREATMENTS and SURGERY, and the check below
            // then skips the event.
            var navigationModel: UblNavigation? = null

            // 根据当前服务类型进行事件埋点
            when (serviceType) {
                AppServiceType.Type.TREATMENTS -> navigationModel = UblNavigation.TREATMENTS_BODYPARTS_HOME
                AppServiceType.Type.SURGERY -> navigationModel = UblNavigation.SURGERY_BODYPARTS_HOME
                else -> {
                }
            }

            if (navigationModel != null) {
                // tryEmit does not suspend; whether the event was accepted is not checked.
                viewModel.sendEventTracker.tryEmit(
                    ReviewListScreenPageView(navigation = navigationModel, category = aesthetic)
                )
            }
        }

        // Used by the side-effect handler and the resume handler below, both bound to this page's
        // composition and lifecycle.
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // The handler is given the lifecycle owner and a scope tied to this page.
        OldScreenSideEffect(
            viewModel,
            ReviewListScreenSideEffect(
                owner = lifecycleOwner,
                scope = coroutineScope
            )
        )

        // 页面恢复时回调
        LifecycleEventEffect(
            Lifecycle.Event.ON_RESUME,
            onEvent = ReviewListScreenLaunch(lifecycleOwner, viewModel)
        )
    }

    /**
     * True only for TREATMENTS; SURGERY and any other type give false.
     */
    private val showRegions get() = serviceType == AppServiceType.Type.TREATMENTS

    /**
     * Picks the page for one pager index. listStates must hold at least as many entries as
     * tabInfo, because the index is used unchecked in both lists once a tab exists.
     * CategoryRankingScreen builds one list state per page.
     */
    @Composable
    private fun SubPages(uiState: CategoryRankingUiState, selectedIndex: Int, listStates: List<LazyListState>) {
        // An index beyond the tab list composes nothing.
        uiState.pageState.tabInfo.getOrNull(selectedIndex)?.let {
            // Every page gets the main category from the ui state and the list state at the same
            // index as the tab, so each page keeps its own scroll position.
            val handled = when (it.id) {
                "event_ranking" -> { EventRankingScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "review_ranking" -> { ReviewRankingScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "community" -> { CommunityScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "event_list" -> { EventListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "review_list" -> { ReviewListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "doctor_qna" -> { DoctorQnaListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                else -> false
            }
            // Ids that match none of the fixed names, or a null id, fall through to this branch.
            // Example: an id of 13 becomes a region tab, while an id of best composes nothing.
            if (!handled) {
                // Tabs with a numeric id are region tabs
                it.id?.let { id ->
                    if (TextUtils.isDigitsOnly(id)) {
                        // The region is built from the tab name alone; its id is set after
                        // construction, and that id becomes the view model key in
                        // RegionEventListScreen.
                        val region = Region(it.name, null, null, null, null).apply { this.id = id }
                        RegionEventListScreen(uiState.pageState.mainCategory, region, listStates[selectedIndex])
                    }
                }
            }
        }
    }

    /**
     * The review ranking page. It mirrors the event ranking page with review data and a review
     * view model.
     */
    @Composable
    private fun ReviewRankingScreen(category: FavoriteCategory?, listState: LazyListState) {
        // An elvis return: a null category composes nothing and creates no view model.
        category ?: return

        // No key is given, so one CategoryRankingReviewRankingViewModel per store owner is
        // created, with the first category.
        val viewModel: CategoryRankingReviewRankingViewModel = viewModel(
            factory = viewModelFactory {
                initializer(ReviewRankingPageViewModelInitializer(category, this@CategoryRankingActivity))
            }
        )
        val uiState = viewModel.uiState.collectAsState().value

        // collapsedHeightState becomes the connection's expanded height and the header's
        // collapsedHeight; collapsedHeightOffsetState becomes the target and the header's
        // expandedHeight.
        val collapsedHeightState = remember { mutableStateOf(0.dp) }
        val collapsedHeightOffsetState = remember { mutableStateOf(0.dp) }

        // Remembered once, with the listState and the two height states of the first composition.
        val nestedScrollConnection = remember {
            ExitUntilCollapsedScrollConnection(
                listState = listState,
                targetHeightDp = collapsedHeightOffsetState,
                expandedHeightDp = collapsedHeightState
            )
        }

        Column(modifier = Modifier.nestedScroll(nestedScrollConnection)) {
            // The tabs are hidden only when mid categories exist and none is selected. Examples:
            // [A, B] with a null index hides them; [A, B] with index 0 shows them with A selected;
            // an empty list passes the check, but CollapsingSubCategories then draws nothing.
            if (!uiState.pageCategory.let { it.midCategories.isNotEmpty() && it.selectedCategoryIndex == null }) {
                val categories = uiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name.orEmpty()) }
                // Positional order is items, style, selected index, header height, then
                // collapsedHeight and expandedHeight; swapping the last two would swap the meaning
                // of the shared states.
                CollapsingSubCategories(
                    categories,
                    SubCategoriesTabStyle.SINGLE_SELECT,
                    uiState.pageCategory.selectedCategoryIndex,
                    nestedScrollConnection.modifiedHeightDp,
                    collapsedHeightState,
                    collapsedHeightOffsetState,
                    onItemClick = ReviewRankingCategorySelectListener(uiState, viewModel, category, this@CategoryRankingActivity)
                )
            }

            // Empty results show the icon and the no-review title.
            DataListView(
                Modifier.fillMaxSize(),
                viewModel,
                listState,
                emptyItems =
                    listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(R.string.no_review_list_result)
                    ),
                dataListState = viewModel.dataListState.value
            )
        }

        // Runs once per entry into composition, with the first composed ui state. Types other than
        // SURGERY and TREATMENTS return before emitting.
        LaunchedEffect(Unit) {
            val navigation = when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> return@LaunchedEffect
            }
            // Null when nothing is selected or the index has no mid category; orEmpty below turns
            // that into an empty name.
            val subCategoryName = uiState.pageCategory.selectedCategoryIndex?.let { index ->
                uiState.pageCategory.midCategories.getOrNull(index)?.name
            }
            viewModel.sendEventTracker.tryEmit(
                ReviewRankingSubCategoryClickAction(navigation, category = category, subCategoryName = subCategoryName.orEmpty())
            )
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // The handler gets the category along with the lifecycle owner and a scope tied to this
        // page.
        OldScreenSideEffect(viewModel, ReviewRankingScreenSideEffect(category, lifecycleOwner, coroutineScope))

        // The handler built from the owner and the view model is invoked on each resume.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = ReviewRankingScreenLifecycleEffect(lifecycleOwner, viewModel))
    }

    /**
     * The root of the page. It reads the main view model's state, lays out the pager, header and
     * toolbar, and starts the view model's loading and the event collection.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CategoryRankingScreen() {
        // Without a view model, nothing is composed and neither effect at the end is started.
        val viewModel = this.getViewModel() ?: return
        val uiState = viewModel.uiState.collectAsState().value
        val density = LocalDensity.current
        val mContext = LocalContext.current
        // One bubble tab per tabInfo entry, titled through StringUtil.toRegionTitle, so the tab
        // count always equals the tabInfo size.
        val tabTitle = uiState.pageState.tabInfo.map { BubbleTabItem(StringUtil.toRegionTitle(it.name)) }

        // With no tabs, the pager, the header and the banner binding are skipped, but the two
        // effects below still run. That is how the first tab list gets fetched.
        if (tabTitle.isNotEmpty()) {
            // The pager always starts on the first tab; pageCount reads tabTitle.size through a
            // lambda.
            val pagerState =
                rememberPagerState(initialPage = 0, pageCount = { tabTitle.size })
            // Keyed on the tab count only. A change from 4 to 5 tabs builds a fresh list of 5
            // states, so all scroll positions reset; a change to other tabs with the same count
            // keeps the old states.
            val lazyListState = remember(tabTitle.size) {
                mutableStateListOf<LazyListState>().apply {
                    repeat(pagerState.pageCount) { add(LazyListState()) }
                }
            }
            // Remembered without a key, so this holder is created once; the effect below re-points
            // it when the page changes, and the connection receives the holder itself, not a fixed
            // list state.
            val initialLazyListState = remember {
                mutableStateOf(
                    pagerState.currentPage.let { index ->
                        if (index in 0..lazyListState.lastIndex) {
                            lazyListState[index]
                        } else {
                            LazyListState()
                        }
                    }
                )
            }

            // Follow the list state of the page that is shown
            LaunchedEffect(pagerState.currentPage) {
                // Runs on each page change; an index without a list state leaves the previous
                // value in place.
                lazyListState.getOrNull(pagerState.currentPage)?.let { initialLazyListState.value = it }
            }
            // Children drawn later sit on top, so the gradient and the navigation bar are layered
            // over the ad and the pager.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // toolbarHeight is filled from the navigation bar's measured size; it also sets
                // the gradient height and is passed to the ad as its minimum height.
                val toolbarHeight = remember { mutableStateOf(0.dp) }
                val tabHeight = remember { mutableStateOf(0.dp) }
                val backgroundHeight = remember { mutableStateOf(0.dp) }
                // This holder only wraps backgroundHeight, so backgroundHeightState.value below is
                // that same state object, shared by the connection and CategoryAdBackground's
                // alignHeight.
                val backgroundHeightState = remember { mutableStateOf(backgroundHeight) }
                // Remembered once, with the list state holder, the background height as target,
                // then the toolbar and tab heights, matching the states handed to
                // CategoryAdBackground.
                val connection = remember {
                    ExitUntilCollapsedScrollConnection(
                        initialLazyListState,
                        backgroundHeightState.value,
                        toolbarHeight,
                        tabHeight
                    )
                }
                // The rate starts at 0. At 0 the toolbar background is fully transparent and the
                // icon and title colors are the first lerp endpoints; at 1 they reach
                // containerCommon1 and the second endpoints; at 0.5 each color sits halfway.
                val toolbarAlpha = remember { mutableFloatStateOf(0f) }

                // A null background composes no ad, tab row or pager; the gradient and the
                // navigation bar are still drawn.
                uiState.pageState.background?.let { background ->
                    Column(
                        modifier = Modifier
                            .nestedScroll(connection)
                            .fillMaxSize()
                            .background(MaterialTheme.babiColorScheme.containerCommon1)
                    ) {
                        // The ad and the tab row share one scrollable Column with its own
                        // remembered scroll state, separate from the pages' list states.
                        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                            CategoryAdBackground(
                                connection.modifiedHeightDp,
                                toolbarHeight,
                                tabHeight,
                                backgroundHeight,
                                toolbarAlpha,
                                background
                            )
                            // 상단 RankingTab
                            CategoryRankingTab(tabTitle, pagerState)
                        }
                        // zIndex -1 draws the pager beneath the ad and the tab row within this
                        // Column. Each page index is resolved by SubPages with the shared list
                        // states.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxSize()
                                .zIndex(-1f)
                        ) { page ->
                            SubPages(uiState, page, lazyListState)
                        }
                    }
                }

                // A strip as tall as the measured toolbar that fades from 40 percent black at the
                // top to transparent, darkening the top of the ad behind the toolbar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(toolbarHeight.value)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    BabiColorPalette.black.copy(alpha = 0.4f),
                                    BabiColorPalette.transparent
                                )
                            )
                        )
                )

                // onSizeChanged converts the measured pixel height to dp with the current density.
                // The star menu passes the negation of the current flag to toggleFavoriteCategory:
                // isFavorite true sends false, while false or a null background sends true.
                NavigationBarItemComponent(
                    modifier = Modifier
                        .onSizeChanged { toolbarHeight.value = with(density) { it.height.toDp() } },
                    title = uiState.pageState.mainCategory?.name ?: "",
                    onBackButtonClick = { finish() },
                    bgColor = MaterialTheme.babiColorScheme.containerCommon1.copy(alpha = toolbarAlpha.floatValue),
                    iconColor = lerp(
                        MaterialTheme.babiColorScheme.iconCommon1,
                        MaterialTheme.babiColorScheme.iconCommon7,
                        toolbarAlpha.floatValue
                    ),
                    titleColor = lerp(
                        MaterialTheme.babiColorScheme.labelCommon1,
                        BabiColorPalette.grey900,
                        toolbarAlpha.floatValue
                    ),
                    menus = *arrayOf(
                        IconMenu(
                            if (uiState.pageState.background?.isFavorite == true) R.drawable.ic_nav_star
                            else R.drawable.ic_nav_empty_star
                        ) { viewModel.toggleFavoriteCategory(uiState.pageState.background?.isFavorite != true) },
                        IconMenu(R.drawable.ic_nav_search) {
                            // Opens search from this activity.
                            RedirectHelper.goSearch(this@CategoryRankingActivity)
                        },
                        IconMenu(R.drawable.ic_nav_all_my) {
                            // Opens the drawer navigation from this activity.
                            RedirectHelper.goDrawerNavigation(this@CategoryRankingActivity)
                        }
                    )
                )
            }

            // Placed inside the non-empty branch because it needs the pager state and the list
            // states created there.
            HighlightBannerBinder(uiState, pagerState, lazyListState)
        }

        // Runs again each time the background changes, including a change to null, so the status
        // bar follows the loaded background.
        LaunchedEffect(uiState.pageState.background) {
            viewModel.updateStatusBar(mContext, uiState.pageState.background)
        }

        // Runs once per view model. The view model is not an ActionViewModel, so its start-up
        // work runs in a LaunchedEffect.
        LaunchedEffect(viewModel) {
            // Order matters for the data: the background fetch waits for the favorite-categories
            // callback so it can use mainCategory, while fetchTabInfo is started right after
            // without waiting.
            viewModel.run {
                fetchFavoriteCategories {
                    fetchBackground(mainCategory)
                }
                fetchTabInfo()
                // Collected in the activity's lifecycleScope, so collection outlives this
                // composable until the activity is destroyed. Null values are skipped, and each
                // event is a function that is invoked when collected.
                sendEventTracker
                    .filterNotNull()
                    .onEach { event ->
                        event.invoke()
                    }.launchIn(lifecycleScope)
            }
        }
    }

    /**
     * Wraps the screen so that content runs under the status bar while horizontal and bottom
     * insets are kept clear.
     */
    @Composable
    override fun ComposeContent(value: Int) {
        // Zero content insets mean the Scaffold's padding adds nothing for the system bars; the
        // Surface below decides which insets to respect.
        Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) {
            // Only the horizontal and bottom safe-drawing insets are padded, leaving the top free
            // so the ad background can extend behind the transparent status bar.
            Surface(modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .consumeWindowInsets(it)
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                )) {

                CategoryRankingScreen()
            }
        }
    }

    /**
     * Edge-to-edge is enabled before super.onCreate, with a transparent status bar styled for
     * light content; updateStatusBar later receives the loaded background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the main view model from the lazily read category and service type, so the intent
     * extras are first read here if nothing read them earlier.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                CategoryRankingViewModel(
                    category,
                    serviceType,
                )
            }
        }
    }

    /**
     * Must name the same class as the generic argument of ComposeActivity.
     */
    override fun viewModelClass(): KClass<CategoryRankingViewModel> = CategoryRankingViewModel::class

    /**
     * Binds events in region lists. The context-taking bind does nothing; the other bind swaps the
     * event's click handler for a wrapper.
     */
    class RegionEventSideEffectBinder(
        override val serviceType: AppServiceType.Type,
    ): DataBinder<Event>, AppServiceTypeHolder {
        override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        }

        /**
         * The default bind of DataBinder runs first; then the current handler, possibly null, is
         * kept in the wrapper. Binding the same event twice nests one wrapper inside another.
         */
        override fun bind(data: Event, viewModel: ActionViewModel) {
            super.bind(data, viewModel)
            val clickHandler = data.detailHandler
            data.detailHandler = RegionEventSideEffectBinderBind(
                event = data,
                binder = this,
                function = clickHandler
            )
        }
    }

    /**
     * Binds ranking section headers for the review ranking list; only the bind without a context
     * does any work.
     */
    class ReviewRankingSectionHeaderSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<RankingSectionHeader>, AppServiceTypeHolder {
        override fun bind(
            data: RankingSectionHeader,
            context: Context,
            viewModel: ActionViewModel
        ) {
        }

        override fun bind(
            data: RankingSectionHeader,
            viewModel: ActionViewModel
        ) {
            super.bind(data, viewModel)
            // With any other view model type, only the default bind has run, and the header keeps
            // its original handler.
            val model = viewModel as? CategoryRankingReviewRankingViewModel ?: return

            // The previous handler, possibly null, goes into the wrapper as onBound, together with
            // the view model, the header and this binder.
            val clickHandler = data.detailHandler
            data.detailHandler = ReviewRankingSectionHeaderBindAction(
                viewModel = model,
                header = data,
                binder = this,
                onBound = clickHandler,
            )
        }
    }

    /**
     * Binds horizontal review sections. It replaces the handler of the section's first more item
     * and wraps every event item with click tracking.
     */
    class ReviewSectionTableHorizontalSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<SectionTableHorizontal>, AppServiceTypeHolder {
        override fun bind(
            data: SectionTableHorizontal,
            context: Context,
            viewModel: ActionViewModel
        ) {
        }

        override fun bind(
            data: SectionTableHorizontal,
            viewModel: ActionViewModel
        ) {
            // Unlike the header binders, this bind does not call the default bind; with any other
            // view model type, it leaves all handlers as they were.
            val model = viewModel as? CategoryRankingReviewRankingViewModel ?: return

            // Only the first ContentMore item is rewired; any later ones keep their handlers.
            val contentMore: ContentMore? = data.items.filterIsInstance<ContentMore>().firstOrNull()
            val clickHandler = contentMore?.detailHandler
            // With no more item, only the event wrapping below happens.
            if (contentMore != null) {
                contentMore.detailHandler = ReviewSectionTableHorizontalBindAction(
                    viewModel = model,
                    binder = this,
                    horizontal = data,
                    onBound = clickHandler,
                    more = contentMore
                )
            }

            // Track event clicks before running each event's original handler
            data.items.forEach {
                // The wrapper acts only when the clicked value is an Event; for any other value it
                // sends nothing and does not call the previous handler.
                if (it is Event) {
                    val clickHandler = it.detailHandler
                    it.detailHandler = { model  ->
                        if (model is Event) {
                            // The click is tracked with this binder's service type before the
                            // earlier handler runs.
                            EventTracker.shared.sendClickCategoryHomeEvent(model, serviceType)
                            clickHandler?.invoke(it)

                        }
                    }
                }
            }
        }
    }

    /**
     * Binds ranking section headers for the event ranking list, mirroring the review header binder
     * with the event view model.
     */
    class EventRankingSectionHeaderSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<RankingSectionHeader>, AppServiceTypeHolder {
        override fun bind(
            data: RankingSectionHeader,
            context: Context,
            viewModel: ActionViewModel
        ) {
        }

        override fun bind(
            data: RankingSectionHeader,
            viewModel: ActionViewModel
        ) {
            super.bind(data, viewModel)
            // With any other view model type, only the default bind has run, and the header keeps
            // its original handler.
            val model = viewModel as? CategoryRankingEventViewModel ?: return

            // The previous handler, possibly null, is passed on as onClick together with the view
            // model, the header and this binder.
            val clickHandler = data.detailHandler
            data.detailHandler = EventRankingSectionHeaderClickHandler(
                viewModel = model,
                header = data,
                binder = this,
                onClick = clickHandler,
            )
        }
    }

    /**
     * Binds horizontal event sections, mirroring the review section binder with the event view
     * model and the more-click handler.
     */
    class EventSectionTableHorizontalSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<SectionTableHorizontal>, AppServiceTypeHolder {
        override fun bind(
            data: SectionTableHorizontal,
            context: Context,
            viewModel: ActionViewModel
        ) {
        }

        override fun bind(
            data: SectionTableHorizontal,
            viewModel: ActionViewModel
        ) {
            // No default bind is called here; with any other view model type, all handlers stay as
            // they were.
            val model = viewModel as? CategoryRankingEventViewModel ?: return

            // Only the first ContentMore item is rewired; any later ones keep their handlers.
            val contentMore: ContentMore? = data.items.filterIsInstance<ContentMore>().firstOrNull()
            val clickHandler = contentMore?.detailHandler
            // When there is no more item, only the event items below are wrapped.
            if (contentMore != null) {
                contentMore.detailHandler = EventSectionTableMoreClickHandler(
                    viewModel = model,
                    binder = this,
                    horizontal = data,
                    onClick = clickHandler,
                    more = contentMore
                )
            }

            // Track event clicks before running each event's original handler
            data.items.forEach {
                // Each event item's current handler is kept and replaced by a wrapper. Binding the
                // same section twice wraps each event twice, so one click then sends two tracking
                // calls.
                if (it is Event) {
                    val clickHandler = it.detailHandler
                    it.detailHandler = { model  ->
                        if (model is Event) {
                            // Tracking uses this binder's service type and runs before the earlier
                            // handler.
                            EventTracker.shared.sendClickCategoryHomeEvent(model, serviceType)
                            clickHandler?.invoke(it)

                        }
                    }
                }
            }
        }
    }
}
