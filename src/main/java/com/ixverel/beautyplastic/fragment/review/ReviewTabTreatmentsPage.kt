/*
 * Renders one treatments pager page and picks its screen from that page's entry in screenTypes.
 * Each page keeps its own LazyListState in the shared map. The review and event-ask-memo screens
 * get their view models from holders on the fragment, and memo actions pass through only while the
 * fragment's action condition succeeds.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ixverel.beautyplastic.compose.review.EventAskMemoListScreen
import com.ixverel.beautyplastic.compose.review.ReviewListScreen
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

// Content of one page of the treatments tab pager
internal class ReviewTabTreatmentsPage(
    private val listStates: SnapshotStateMap<Int, LazyListState>,
    private val fragment: ReviewComposeFragment,
    private val state: ReviewTabUiState.ScreenTypeState
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // A page's list state is created on its first composition and stored in the map, so later
        // compositions of that page reuse the same instance and keep its scroll position.
        var selectedListState = listStates[page]
        if (selectedListState == null) {
            selectedListState = rememberLazyListState()
            listStates[page] = selectedListState
        }
        // This is overwritten on every composition, so it holds the state of whichever page was
        // composed most recently.
        fragment.listState = selectedListState

        // 表示対象パネルを切り替え
        when (state.screenTypes.getOrNull(page)) {
            // getOrNull sends a page index past the end of screenTypes to the empty else branch.
            // The cast throws if the holder returns a different view model type.
            ReviewTabViewModel.ScreenType.REVIEW -> ReviewListScreen(
                viewModel = fragment.reviewListTreatmentsScreenViewModelHolder.getViewModel() as ReviewListComposeViewModel,
                listState = selectedListState,
                writeResultLauncher = fragment.writeResultLauncher
            ) { scheme: String ->
                fragment.receiveScheme(scheme)
            }

            ReviewTabViewModel.ScreenType.EVENT_ASK_MENO -> EventAskMemoListScreen(
                viewModel = fragment.eventAskMemoTreatmentsListScreenViewModelHolder.getViewModel() as EventAskMemoListScreenViewModel,
                listState = selectedListState,
                receiveAction = object : Function1<Flow<() -> Unit>, Flow<() -> Unit>> {
                    // combine pairs the latest action with the latest condition result whenever
                    // either one emits. An action that arrives during a failure is held back, and
                    // it is emitted once the condition turns to success.
                    override fun invoke(it: Flow<() -> Unit>): Flow<() -> Unit> {
                        // Only let actions through while the paired condition reports success
                        val flowFlatMap = combine(it, fragment.actionConditionFlow()) { listener, result ->
                            listener to result
                        }.filter { (_, result) -> result.isSuccess }
                            .map { (listener, _) -> listener }
                        return flowFlatMap
                    }
                },

                )

            ReviewTabViewModel.ScreenType.SIDE_EFFECT -> {

            }

            else -> {

            }
        }
    }
}
