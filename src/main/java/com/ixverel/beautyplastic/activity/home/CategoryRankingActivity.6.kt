package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import kotlinx.coroutines.launch

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_SERVICE_TYPE = "service_type"

        /**
         * The service type is passed as its enum name; a null type or category is stored as a null
         * extra.
         */
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?): Intent {
            return Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY, category)
                putExtra(EXTRA_SERVICE_TYPE, type?.name)
            }
        }
    }

    /**
     * Event ranking tab for one category: sub-category tabs above a data list, plus tracking,
     * navigation side effects and a favorite-doctor refresh.
     */
    @Composable
    private fun EventRankingScreen(category: FavoriteCategory?, listState: LazyListState) {
        // With no category nothing is composed, including the effects below, so no event view
        // model is created.
        if (category == null) return

        // viewModel() without a key returns the instance already stored for this class, so the
        // factory runs once and a later category under the same owner reuses it.
        val eventViewModel: CategoryRankingEventViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    EventRankingPageViewModelInitializer(category, this@CategoryRankingActivity, this)
                }
            }
        )
        val eventUiState = eventViewModel.uiState.collectAsState().value
        // Both heights start at 0 dp and are handed to CollapsingSubCategories as its measured
        // heights, which the scroll connection reads.
        val categoryBodyHeight = remember { mutableStateOf(0.dp) }
        val categoryHeight = remember { mutableStateOf(0.dp) }
        // Remembered without keys, so it keeps the first listState and the two height states
        // passed in here.
        val scrollConnection = remember {
            ExitUntilCollapsedScrollConnection(listState, categoryHeight, bodyHeightState = categoryBodyHeight)
        }

        Column(
            modifier = Modifier.nestedScroll(scrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tabs stay hidden only while mid categories exist and none is selected yet
            if (eventUiState.pageCategory.midCategories.isEmpty() || eventUiState.pageCategory.selectedCategoryIndex != null) {
                // Null names become empty labels instead of being dropped, so tab positions stay
                // aligned with midCategories, which onClick indexes by position.
                val midCategoryTabItems =
                    eventUiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name ?: "") }
                CollapsingSubCategories(
                    subCategories = midCategoryTabItems,
                    type = SubCategoriesTabStyle.SINGLE_SELECT,
                    selectedIndex = eventUiState.pageCategory.selectedCategoryIndex,
                    bodyHeight = scrollConnection.modifiedHeightDp,
                    measuredBodyHeightDp = categoryBodyHeight,
                    measuredHeightDp = categoryHeight,
                    onClick = { _, index ->
                        eventViewModel.selectCategory(index)
                        category.categoryId?.also { categoryId ->
                            eventViewModel.sendAction(
                                EventRankingListAction.NavigateSubCategory(categoryId, eventUiState.pageCategory.midCategories[index].categoryId)
                            )
                        }
                    },
                )
            }

            DataListView(
                itemsListViewModel = eventViewModel,
                modifier = Modifier.fillMaxSize(),
                listState = listState,
                onEmptyResult = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(R.string.no_event_result)
                ),
                dataListState = eventViewModel.dataListState.value,
            )
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        // Keyed on Unit, so it runs once per entry into composition and reads the state from that
        // first composition. Tracking is sent only for SURGERY and TREATMENTS; the result of
        // tryEmit is ignored.
        LaunchedEffect(Unit) {
            when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> null
            }?.also { navigation ->
                eventViewModel.sendEventTracker.tryEmit(EventRankingNavigationEvent(navigation, category,
                    eventUiState.pageCategory.selectedCategoryIndex?.let {
                        // A selected index outside midCategories yields a null name instead of
                        // throwing.
                        eventUiState.pageCategory.midCategories.getOrNull(it)?.name
                    })
                )
            }
        }
        ScreenSideEffect(eventViewModel) {
            when (it) {
                is EventRankingListAction.NavigateParentCategory -> {
                    UIUtils.startMainActivity(
                        context = applicationContext,
                        destination = HOME,
                        intentExtra = Intent().apply {
                            // The filter extra is chosen from the category's own service type, not
                            // from serviceType.
                            when (category.serviceType) {
                                RequestServiceType.SURGERY -> putExtra(EXTRA_FILTER, UblNavigation.HOME_SURGERY)
                                RequestServiceType.TREATMENT -> putExtra(EXTRA_FILTER, UblNavigation.HOME_TREATMENTS)
                            }
                            putExtra(EXTRA_PARENT_CATEGORY, category)
                            putExtra(EXTRA_SCREEN, BODY_PART_FILTER_SURGERY)
                        },
                        single = true
                    )
                }
                is EventRankingListAction.NavigateSubCategory -> {
                    SubCategoryEventRankingActivity.start(
                        context = applicationContext,
                        intent = Intent().apply {
                            when (category.serviceType) {
                                RequestServiceType.SURGERY -> putExtra(EXTRA_FILTER, UblNavigation.HOME_SURGERY)
                                RequestServiceType.TREATMENT -> putExtra(EXTRA_FILTER, UblNavigation.HOME_TREATMENTS)
                            }
                            putExtra(EXTRA_MID_CATEGORY, it.midCategoryId)
                            putExtra(EXTRA_PARENT_CATEGORY, category)
                            putExtra(EXTRA_SERVICE_TYPE, serviceType.name)
                        }
                    )
                }
                is EventRankingListAction.NavigateDoctor -> {
                    DoctorDetailActivity.start(
                        context = applicationContext,
                        intent = Intent().apply {
                            putExtra(DoctorDetailActivity.EXTRA_DOCTOR_ID, it.doctorId)
                            // RequestServiceType values are mapped onto AppServiceType constants
                            // for the doctor screen.
                            putExtra(DoctorDetailActivity.EXTRA_SERVICE_TYPE, when (category.serviceType) {
                                RequestServiceType.TREATMENT -> AppServiceType.TREATMENT
                                RequestServiceType.SURGERY -> AppServiceType.PLASTIC_SURGERY
                            })
                            putExtra(DoctorDetailActivity.EXTRA_CATEGORY, category)
                        }
                    )
                }
                is EventRankingListAction.NavigateEventDetail -> {
                    EventDetailActivity.newInstance(
                        context = this,
                        key = EventDetailActivity.EventDetailKey(
                            eventId = it.eventId,
                            isAd = it.isAd,
                        )
                    )
                }
                EventRankingListAction.ScrollToTop -> {
                    coroutineScope.launch {
                        // Animates only when the list can scroll backward; otherwise it scrolls
                        // without animation.
                        if (listState.canScrollBackward) {
                            listState.animateScrollBy(Float.MIN_VALUE)
                        } else {
                            listState.scrollBy(Float.MIN_VALUE)
                        }
                    }
                }
            }
        }
        // Runs on every ON_RESUME, so favorite doctors are fetched again each time the screen
        // returns to the foreground.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            eventViewModel.loadFavoriteDoctorsFromSever()
        }
    }

    /**
     * For each highlight banner in the background, switches the pager to the matching tab and
     * scrolls that tab's list to the banner.
     */
    @Composable
    private fun HighlightBannerBinder(
        uiState: CategoryRankingUiState,
        pagerState: PagerState,
        listStates: SnapshotStateList<LazyListState>
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Restarts whenever the talk banner placeholder or the tab list changes. It targets the
        // first tab whose state is 1. Nothing happens if the background has no talk banner or no
        // tab has that state.
        LaunchedEffect(uiState.pageState.background?.highlightBannerTalk, uiState.pageState.tabInfo) {
            uiState.pageState.background?.highlightBannerTalk?.also { placeholder ->
                uiState.pageState.tabInfo.mapIndexed { index, tab ->
                    if (tab.state == 1) index else -1
                }.firstOrNull { it >= 0 }?.also { index ->
                    coroutineScope.launch {
                        // The pager animation is skipped when already on the target page. The
                        // banner scroll runs in the same coroutine, so it starts only after the
                        // page change finishes.
                        if (index != pagerState.currentPage) {
                            pagerState.animateScrollToPage(index)
                        }
                        // A placeholder without an id stops after the page switch. A missing list
                        // state at that index skips the banner scroll. Once the scroll completes,
                        // NavigateActivity is sent with the placeholder id.
                        placeholder.id?.also { id ->
                            listStates.getOrNull(index)?.requestScrollToHighlightBanner(
                                placeholderId = id,
                                itemsListViewModel = uiState.pages[index],
                                onScrolled = {
                                    uiState.sendAction(CategoryRankingAction.NavigateActivity(id))
                                }
                            )
                        }
                    }
                }
            }
        }
        // Same flow as the talk banner, but for the first tab whose state is 2.
        LaunchedEffect(uiState.pageState.background?.highlightBannerEvent, uiState.pageState.tabInfo) {
            uiState.pageState.background?.highlightBannerEvent?.also { placeholder ->
                uiState.pageState.tabInfo.mapIndexed { index, tab ->
                    if (tab.state == 2) index else -1
                }.firstOrNull { it >= 0 }?.also { index ->
                    coroutineScope.launch {
                        if (index != pagerState.currentPage) {
                            pagerState.animateScrollToPage(index)
                        }
                        placeholder.id?.also { id ->
                            listStates.getOrNull(index)?.requestScrollToHighlightBanner(
                                placeholderId = id,
                                itemsListViewModel = uiState.pages[index],
                                onScrolled = {
                                    uiState.sendAction(CategoryRankingAction.NavigateActivity(id))
                                }
                            )
                        }
                    }
                }
            }
        }
        // Same flow as the talk banner, but for the first tab whose state is 3.
        LaunchedEffect(uiState.pageState.background?.highlightBannerDoctor, uiState.pageState.tabInfo) {
            uiState.pageState.background?.highlightBannerDoctor?.also { placeholder ->
                uiState.pageState.tabInfo.mapIndexed { index, tab ->
                    if (tab.state == 3) index else -1
                }.firstOrNull { it >= 0 }?.also { index ->
                    coroutineScope.launch {
                        if (index != pagerState.currentPage) {
                            pagerState.animateScrollToPage(index)
                        }
                        placeholder.id?.also { id ->
                            listStates.getOrNull(index)?.requestScrollToHighlightBanner(
                                placeholderId = id,
                                itemsListViewModel = uiState.pages[index],
                                onScrolled = {
                                    uiState.sendAction(CategoryRankingAction.NavigateActivity(id))
                                }
                            )
                        }
                    }
                }
            }
        }
    }

}
