/*
 * Shows a two-tab coupon book screen, with available and completed coupons, each tab backed by its
 * own list view model inside a horizontal pager. The header view model supplies the tab titles and
 * red-dot badges. Two effects keep the tab row and the pager in step, and each returns early when
 * the two already match, so an update from one side does not bounce back. A third effect refreshes
 * both lists whenever a review upload ends, a review is deleted or the boolean bus emits.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.BooleanEventBus
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.rememberLazyListStates
import com.ixverel.beautyplastic.viewmodel.mypage.MyCouponBookHeaderViewModel
import com.ixverel.beautyplastic.viewmodel.mypage.MyCouponBookHeaderViewModel.CouponStatus
import com.ixverel.beautyplastic.viewmodel.mypage.MyCouponBookListViewModel
import app.badge.UnderLineTabItemModel
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FixedUnderLineTabItemComponent
import components.TitleTopBar
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import navigation.openDeepLink
import com.ixverel.beautyplastic.R

/**
 * Builds the screen. initialTabType.getIndex() seeds both the tab selection and the pager's first
 * page, so the two start out in agreement.
 */
@Composable
fun MyCouponBooksScreen(
    headerViewModel: MyCouponBookHeaderViewModel,
    initialTabType: CouponBookTab = CouponBookTab.AVAILABLE,
    onFinished: () -> Unit
) {
    // Both lists use the same view model class, so the distinct keys are what give two separate
    // instances; without them, both calls would return one shared instance.
    val availableViewModel: MyCouponBookListViewModel = viewModel(
        key = availableKey,
        factory = viewModelFactory {
            initializer { createAvailableViewModel() }
        }
    )
    val completedViewModel: MyCouponBookListViewModel = viewModel(
        key = completeKey,
        factory = viewModelFactory {
            initializer { createCompleteViewModel() }
        }
    )
    val uiState by headerViewModel.uiState.collectAsState()
    // Tab row selection, kept in sync with the pager's current page
    var selectedTabIndex by remember { mutableIntStateOf(initialTabType.getIndex()) }
    // The page count follows uiState.tabs, so an empty tab list leaves the pager with no pages.
    val pagerState = rememberPagerState(
        initialPage = initialTabType.getIndex(),
        pageCount = { uiState.tabs.size }
    )
    // Keeps one list state per page, indexed by page below, so each tab keeps its own scroll
    // position.
    val lazyListStates = rememberLazyListStates(pagerState.pageCount)

    Scaffold(
        topBar = { MyCouponBooksTopBar(onFinished) },
        containerColor = SemanticColorToken.Container.Neutral.bright,
        content = { contentPadding ->
            Column(modifier = Modifier.padding(contentPadding)) {
                // Index 0 takes the available badge and index 1 the completed badge; any further
                // tab gets no badge.
                val tabItems = uiState.tabs.mapIndexed { index, titleRes ->
                    val hasBadge = when (index) {
                        0 -> uiState.availableCouponRedDot
                        1 -> uiState.completeCouponRedDot
                        else -> false
                    }
                    UnderLineTabItemModel(stringResource(titleRes), index == selectedTabIndex, hasBadge)
                }
                // A click only changes selectedTabIndex; the effect at 121 does the scrolling.
                FixedUnderLineTabItemComponent(tabs = tabItems, selectedTabIndex = selectedTabIndex, onTabClick = { selectedTabIndex = it })
                // Pages other than 0 and 1 return early and render nothing.
                HorizontalPager(state = pagerState) { page ->
                    val listViewModel = when (page) {
                        0 -> availableViewModel
                        1 -> completedViewModel
                        else -> return@HorizontalPager
                    }
                    val emptyTitleRes = when (page) {
                        0 -> R.string.coupon_book_available_empty_title
                        1 -> R.string.coupon_book_complete_empty_title
                        else -> return@HorizontalPager
                    }
                    DataListView(
                        Modifier.fillMaxSize(),
                        listViewModel,
                        lazyListStates[page],
                        dataListState = listViewModel.dataListState.value,
                        emptyItems = listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(emptyTitleRes),
                            EmptyItem.EmptySubTitle(R.string.coupon_book_empty_description),
                            EmptyItem.EmptyButton(
                                stringResource(R.string.coupon_book_empty_button),
                                onClick = { openPrepaymentEvent(listViewModel) }
                            )
                        ),
                    )
                    OldScreenSideEffect(listViewModel)
                }
            }
        }
    )

    // Runs on a tab click. Once the pager settles on that page, selectedTabIndex equals
    // currentPage, so the effect at 127 returns without doing anything.
    LaunchedEffect(selectedTabIndex) {
        if (selectedTabIndex == pagerState.currentPage) return@LaunchedEffect
        pagerState.animateScrollToPage(selectedTabIndex)
        // Maps the tab index to a CouponStatus by declaration order, so index 1 gives the second
        // declared status. An index past the end passes null. The red dot is fetched only for
        // clicked tabs, not for swiped ones.
        headerViewModel.fetchRedDot(CouponStatus.values().getOrNull(selectedTabIndex))
    }

    // Runs when the user swipes to a new page. It copies the page into selectedTabIndex, which
    // re-runs the effect at 121, but that effect returns early because the two now match.
    LaunchedEffect(pagerState.currentPage) {
        if (selectedTabIndex == pagerState.currentPage) return@LaunchedEffect
        selectedTabIndex = pagerState.currentPage
        val navigation = when (pagerState.currentPage) {
            0 -> UblNavigation.MY_COUPON_AVAILABLE
            1 -> UblNavigation.MY_COUPON_COMPLETED
            else -> return@LaunchedEffect
        }
        // Navigation is tracked only for swipes; the early return at 128 skips pages reached by a
        // tab click.
        EventTracker.trackNavigation(navigation)
    }

    // Reloads both lists when a review upload ends, a review is deleted or the bus fires
    LaunchedEffect(Unit) {
        // Each source is mapped to Any() so flows of different element types can merge. Upload
        // events count only for review uploads that finished, whether they succeeded or failed.
        // launchIn(this) ties collection to this effect's scope, so it stops when the screen
        // leaves composition.
        merge(
            UploadManager.observeUploadFlow()
                .filter { it.type == UploadManager.UploadType.UPLOAD_REVIEW }
                .filter { it.status is UploadManager.UploadStatus.Success || it.status is UploadManager.UploadStatus.Failure }
                .map { Any() },
            ContentDeletionHelper.deleteFlow
                .filter { it is Review }
                .map { Any() },
            BooleanEventBus.events
                .map { Any() }
        ).onEach {
            availableViewModel.refresh()
            completedViewModel.refresh()
        }.launchIn(this)
    }
}

/**
 * These keys must differ from each other so that the two list view models stay separate.
 */
private const val availableKey = "coupon_book_available"
private const val completeKey = "coupon_book_complete"

@Composable
private fun MyCouponBooksTopBar(onFinished: () -> Unit) {
    TitleTopBar(
        title = stringResource(R.string.my_coupon_books_title),
        modifier = Modifier.statusBarsPadding(),
        onBack = onFinished
    )
}

/**
 * The CouponStatus passed here decides which coupons the list view model holds; the factories
 * above call this once per key.
 */
private fun createAvailableViewModel(): MyCouponBookListViewModel {
    return MyCouponBookListViewModel(CouponStatus.AVAILABLE)
}

private fun createCompleteViewModel(): MyCouponBookListViewModel {
    return MyCouponBookListViewModel(CouponStatus.COMPLETE)
}

/**
 * Used by the empty-state button; it opens a fixed deep link through the given list view model.
 */
private fun openPrepaymentEvent(viewModel: MyCouponBookListViewModel) {
    openDeepLink(
        viewModel,
        "babi://v7/detail/event/treatments?category_id=prepayment_event"
    )
}
