/*
 * Attaches a click handler to each event highlight banner on the category ranking screen. When a
 * banner is clicked, each tab whose name equals the banner's region and whose id is set gets its
 * pager page and list scrolled into view. That region's view model, looked up by region id in the
 * activity's store, is then told to sort by popularity, and the click is logged. After all tabs
 * are checked, the banner's scheme is pushed through the activity's view model.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun bindHighlightBannerEvent(
    state: CategoryRankingUiState,
    activity: CategoryRankingActivity,
    scope: CoroutineScope,
    pagerState: PagerState,
    list: SnapshotStateList<LazyListState>,
) {
    // region 배너뷰 스크롤 및 전환

    if (state.pageState.tabInfo.isEmpty()) {
        // With no tabs there is nothing to match, so banners keep whatever handler they already
        // had.
        return
    }

    state.pageState.background?.highlightBannerEvent?.let {
        it.forEach { banner ->
            banner.detailHandler = handler@{
                // Without a category the click does nothing, not even the scheme push below.
                val category = activity.category ?: return@handler
                state.pageState.tabInfo.forEachIndexed { index, region ->
                    if (region.name == banner.region && region.id != null) {
                        val regionObj = Region(region.name, null, null, null, null)
                        // The id is set after construction; the !! relies on the null check just
                        // above.
                        regionObj.id = region.id!!
                        // Scrolling suspends, so it is launched in the scope and the rest of the
                        // handler does not wait for it.
                        scope.launch {
                            pagerState.scrollToPage(index)
                            // If no list state exists for this page index, only the pager moves.
                            list.getOrNull(index)?.run { scrollToItem(0) }
                        }

                        // The provider only calls this initializer when no view model is stored
                        // yet under the key below.
                        val factory = InitializerViewModelFactoryBuilder().apply {
                            addInitializer(CategoryRankingRegionViewModel::class) {
                                CategoryRankingRegionViewModel(
                                    category,
                                    activity.serviceType,
                                    regionObj,
                                    listOf(CategoryRankingActivity.RegionEventSideEffectBinder(activity.serviceType))
                                )
                            }
                        }.build()

                        // Keying by region id keeps one view model per region in the activity's
                        // store, so repeat clicks on the same region reuse it.
                        ViewModelProvider(
                            activity,
                            factory
                        ).get(
                            region.id!!,
                            CategoryRankingRegionViewModel::class.java
                        ).notifySortFilterAsPopular()

                        // EventTracker 이벤트(배너) 클릭
                        EventTracker.shared.sendClickHighlightBanner(
                            activity.serviceType,
                            state.pageState.mainCategory?.name,
                            "지역"
                        )
                    }
                }
                // Runs once per click, after the tab loop, whether or not any tab matched.
                activity.viewModel?.push(banner.scheme)
            }
        }
    }
    // endregion
}
