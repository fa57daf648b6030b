/*
 * Shows a coupon book review screen made of three stacked parts: a collapsible header with a
 * banner and a review brief, a collapsible row of filter tabs, and a paged review list. A
 * FilterViewModel keyed by the event id holds the filter selection, and every change to that
 * selection is copied into the review view model's filters. Both collapsible parts respond to
 * scrolling of the list through nested scroll connections. The lambda given to
 * OldScreenSideEffect(model) starts the view model's subscriptions and first fetches. It also
 * turns the view model's scroll flows into header expand or collapse calls and list jumps.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import block.DividerHorizontalComponent
import com.pritalix.bds.block.variable.DividerHorizontal
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.collapse
import com.pritalix.com.core.ui.component.item.expand
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.RatingItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.CouponBookReviewListViewModel
import filter.FilterTypes
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * The scroll states have defaults, so a caller can leave them out or pass in states it shares with
 * other composables. headerScrollBehaviorState is used by the header, the refresh callback and the
 * view model's scroll flow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CouponBookReviewListScreen(
    model: CouponBookReviewListViewModel = viewModel(),
    lazyListState: LazyListState = rememberLazyListState(),
    headerScrollBehaviorState: TopAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
    filterScrollBehaviorState: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // The event id is part of the key, so each event gets its own filter view model. A null id
    // becomes an empty suffix, so every null-id screen shares one instance. The factory runs only
    // when no instance exists yet for this key, which means model.filters is read as the initial
    // selection once per key.
    val filterViewModel: FilterViewModel = viewModel(
        key = "coupon_book_review_filter_${model.eventId.orEmpty()}",
        factory = FilterViewModel.provideFactory(
            getFilterTypesUseCase = FilterTypes(model.filterTypes),
            initialSelectedFilters = model.filters,
        ),
    )
    val filterUiState by filterViewModel.uiState.collectAsState()

    // This effect is keyed on the selection, so it runs on first composition and again after each
    // change. Each run writes the current selection into model.filters.
    LaunchedEffect(filterUiState.selectedFilters) {
        model.filters = filterUiState.selectedFilters
    }

    val brief = uiState.reviewBrief

    // Both connections are attached, so one list scroll drives both bars. The header uses
    // exitUntilCollapsed and reappears only near the top of the list. The filter row uses
    // enterAlways and returns on any upward scroll.
    Column(
        modifier = Modifier
            .nestedScroll(headerScrollBehaviorState.nestedScrollConnection)
            .nestedScroll(filterScrollBehaviorState.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While reviewBrief is null, no header container is composed, and the filter row sits at
        // the top.
        if (brief != null) {
            CollapseContainerItem(
                scrollBehavior = headerScrollBehaviorState,
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CouponBookReviewTopBanner(brief.subTitle)
                        Spacer(modifier = Modifier.size(16.dp))
                        CouponBookReviewBrief(
                            brief = brief,
                            onImageClick = { scheme -> model.push(scheme) },
                        )
                        Spacer(modifier = Modifier.size(20.dp))
                        DividerHorizontalComponent(DividerHorizontal.Type.THICK)
                    }
                },
            )
        }

        // Tabs of type ScreenProvider open a bottom sheet. Every other filter type opens a sheet
        // that needs the Android context.
        CollapseContainerItem(
            scrollBehavior = filterScrollBehaviorState,
            content = {
                FiltersTabItemComponent(
                    tabs = filterUiState.allFilters,
                    selectedFilters = filterUiState.selectedFilters,
                    onTabClick = { _, filterType ->
                        when (filterType) {
                            is FilterType.ScreenProvider -> filterViewModel.openFilterBottomSheet(filterType)
                            else -> filterViewModel.openFilterSheet(context, filterType)
                        }
                    },
                )
            },
        )

        // The empty icon and title appear 112dp below the filter row when the list has no data. A
        // refresh also expands the header again, so the brief is visible once more.
        DataListView(
            model = model,
            lazyListState = lazyListState,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.coupon_book_review_empty_title),
            ),
            emptyModifier = Modifier
                .padding(top = 112.dp)
                .fillMaxWidth(),
            onRefresh = {
                coroutineScope.launch { headerScrollBehaviorState.expand() }
            },
            dataListState = model.itemCount.value,
            modifier = Modifier,
        )
    }

    OldScreenSideEffect(filterViewModel)
    // The statements in this block call the view model's members without qualifying them, in this
    // order: subscribe to reports, refresh the list, subscribe to updates and policy updates, then
    // fetch the brief.
    OldScreenSideEffect(model) {
        subscribeToReports()
        refreshList()
        subscribeUpdate()
        subscribePolicyUpdates()
        fetchPrepaymentReviewBrief()
        // EXPAND expands the header, and any other state collapses it. The collection runs in
        // rememberCoroutineScope, so it ends when the screen leaves composition.
        scrollBehavior
            .onEach { state ->
                if (state == CouponBookReviewListViewModel.ScrollBehaviorState.EXPAND) {
                    headerScrollBehaviorState.expand()
                } else {
                    headerScrollBehaviorState.collapse()
                }
            }
            .launchIn(coroutineScope)
        // Only scroll to positions that exist in the current list.
        scrollPositionFlow
            .filter { it >= 0 && it < items.size }
            .onEach { position -> lazyListState.scrollToItem(position) }
            .launchIn(coroutineScope)
    }
}

/**
 * Draws a centred caption on a subtle primary background. orElseIfBlank chooses between the given
 * subtitle and the coupon_book_banner string.
 */
@Composable
fun CouponBookReviewTopBanner(
    subTitle: String?,
) {
    val defaultTitle = stringResource(R.string.coupon_book_banner)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Primary.subtle,
            )
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = subTitle.orElseIfBlank { defaultTitle },
            style = BdsTypography.captionSDefault,
            color = SemanticColorToken.Content.Primary.default,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Returns with nothing drawn when brief is null. It is safe to call even though the screen itself
 * only passes a non-null brief.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CouponBookReviewBrief(
    brief: CouponBookReviewListViewModel.UiState.ReviewBriefState?,
    onImageClick: (scheme: String) -> Unit = {},
) {
    if (brief == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The rating row needs both values, so a score without a count, or a count without a
        // score, hides it.
        if (brief.reviewScore != null && brief.reviewCount != null) {
            RatingItemComponent(
                Rating(brief.reviewScore, brief.reviewCount),
            )
        }

        // The spacers and the title sit inside this check, so a null or empty image list leaves no
        // gap below the rating.
        if (!brief.images.isNullOrEmpty()) {
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                text = stringResource(R.string.coupon_book_review_image_section_title),
                style = BdsTypography.headingSDefault,
                color = SemanticColorToken.Content.Neutral.default,
            )
            Spacer(modifier = Modifier.size(12.dp))
            // Each row holds at most five 62dp thumbnails with 8dp gaps, for example seven images
            // give a row of five and a row of two. Five in a row need 5×62 + 4×8 = 342dp, plus
            // 36dp of side padding. On a narrower screen FlowRow wraps to a new row sooner.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 5,
            ) {
                // A thumbnail whose scheme is null can still be tapped but calls nothing, and a
                // null smallImage is passed on through orEmpty().
                brief.images.forEach { item ->
                    Box(
                        modifier = Modifier
                            .size(62.dp)
                            .clip(MaterialTheme.appShapes.imageShape)
                            .clickable { item.scheme?.let(onImageClick) },
                    ) {
                        NetworkImageUnitComponent(item.smallImage.orEmpty())
                    }
                }
            }
        }
    }
}
