/*
 * Renders one page of the surgery pager, choosing the screen from the screen type at that page
 * index. Each page keeps its own LazyListState in the shared map, and the fragment is handed that
 * state before the screen is drawn. The event ask memo screen gets a tab-click transform that
 * combines its flow with the fragment's tab filter flow, filters the result and maps it down to
 * callbacks.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.ixverel.beautyplastic.compose.review.EventAskMemoListScreen
import com.ixverel.beautyplastic.compose.review.ReviewListScreen
import com.ixverel.beautyplastic.compose.review.SideEffectReviewListScreen
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewListComposeViewModel

import kotlinx.coroutines.flow.combine

// 성형 탭 내부 페이지
@Composable
fun ReviewTabSurgeryPage(
    pager: PagerScope,
    page: Int,
    listStates: SnapshotStateMap<Int, LazyListState>,
    fragment: ReviewComposeFragment,
    s: ReviewTabUiState.ScreenTypeState
) {
    // rememberLazyListState only runs when the page has no entry yet, so returning to a page
    // reuses its stored list state.
    val ls = listStates.getOrPut(page) { rememberLazyListState() }
    fragment.setListState(ls)

    // getOrNull gives null for a page index past the end of screenTypes, which falls to the else
    // branch and renders nothing.
    when (s.screenTypes.getOrNull(page)) {
        ReviewTabViewModel.ScreenType.REVIEW -> {
            ReviewListScreen(
                viewModel = fragment.reviewListSurgeryScreenViewModelHolder.viewModel as ReviewListComposeViewModel,
                listState = ls,
                writeResultLauncher = fragment.writeResultLauncher,
                callback = ReviewTabSurgeryReviewCallback(
                    fragment = fragment
                )
            )
        }

        // combine merges each value with the latest tab filter value via ReviewTabSurgeryCombine,
        // ReviewTabSurgeryFilterFlow screens the result, and ReviewTabSurgeryMapFlow keeps only
        // each pair's first element as the callback.
        ReviewTabViewModel.ScreenType.EVENT_ASK_MENO -> {
            EventAskMemoListScreen(
                vm = (fragment.eventAskMemoSurgeryListScreenViewModelHolder.viewModel as EventAskMemoListScreenViewModel),
                listState = ls,
                onTabClicked = { flow ->
                    ReviewTabSurgeryMapFlow(
                        ReviewTabSurgeryFilterFlow(
                            combine(
                                flow,
                                fragment.tabFilterFlow(),
                                ReviewTabSurgeryCombine()
                            )
                        )
                    )
                },
            )
        }

        ReviewTabViewModel.ScreenType.SIDE_EFFECT -> {
            SideEffectReviewListScreen(
                vm = fragment.sideEffectListScreenViewModelHolder.viewModel as SideEffectReviewListComposeViewModel,
                listState = ls
            )
        }
        else -> Unit
    }
}
