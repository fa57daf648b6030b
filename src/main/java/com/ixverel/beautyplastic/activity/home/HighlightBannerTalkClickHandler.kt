/*
 * Handles a tap on a highlight banner talk item. For each tab whose id is community, it scrolls
 * the pager to that tab and that tab's list to the top. It then asks the community view model,
 * obtained through the activity's ViewModelProvider, to sort by popularity and logs a banner
 * click. Finally it pushes the banner item's scheme to the activity's view model.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CategoryRankingTab
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class HighlightBannerTalkClickHandler(
    private val activity: CategoryRankingActivity,
    private val state: CategoryRankingUiState,
    private val item: HighlightBannerTalkItem,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val list: SnapshotStateList<LazyListState>
) : (Model) -> Unit {
    override fun invoke(model: Model) {
        // Without an activity category nothing happens, not even the scheme push.
        val category = activity.category ?: return
        // The lambda's item shadows the banner item, so inside the loop it is a tab.
        state.pageState.tabInfo.forEachIndexed { index, item ->
            if (item.id == "community") {
                // Scrolling runs asynchronously in scope, so it may finish after the tracking and
                // the scheme push below.
                scope.launch {
                    pagerState.scrollToPage(index)
                    list.getOrNull(index)?.scrollToItem(0)
                }
                // The factory is used only when the activity's store has no community view model
                // yet; an existing one is returned unchanged.
                val factory = viewModelFactory {
                    addInitializer(
                        CategoryRankingCommunityViewModel::class
                    ) {
                        CategoryRankingCommunityViewModel(
                            category,
                            activity.serviceType
                        )
                    }
                }
                ViewModelProvider(activity, factory)[CategoryRankingCommunityViewModel::class.java].notifySortFilterAsPopular()

                EventTracker.shared.sendClickHighlightBanner(
                    activity.serviceType,
                    state.pageState.mainCategory?.name,
                    "커뮤니티"
                )
            }
        }

        // The shadowing ends with the loop, so this is the banner item's scheme; a null activity
        // view model skips the push.
        activity.viewModel?.push(item.scheme)
    }
}
