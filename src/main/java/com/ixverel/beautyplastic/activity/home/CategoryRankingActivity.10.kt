package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        fun newInstance(context: Context, favoriteCategory: FavoriteCategory?, serviceType: AppServiceType.Type?) =
            Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", favoriteCategory)
                // Passed as the enum name, or null when no service type is given.
                putExtra("service_type", serviceType?.name)
            }
    }

    @Composable
    fun CategoryRankingScreen() {
        // Nothing is rendered when no view model is available.
        val viewModel = this.getViewModel() ?: return
        val uiState = viewModel.uiState.collectAsState().value
        val density = LocalDensity.current
        val mContext = LocalContext.current
        val tabTitle = uiState.pageState.tabInfo.map { BubbleTabItem(StringUtil.toRegionTitle(it.name)) }

        // With no tabs, neither header nor pager is composed, but the side effects below still run
        // and fetch the data.
        if (tabTitle.isNotEmpty()) {
            val pagerState =
                rememberPagerState(initialPage = 0, pageCount = { tabTitle.size })
            // One list state per page, so each tab keeps its own scroll position. Keyed on the tab
            // count, so a change in the number of tabs rebuilds every list state and resets all
            // positions.
            val lazyListState = remember(tabTitle.size) {
                mutableStateListOf<LazyListState>().apply {
                    repeat(pagerState.pageCount) { add(LazyListState()) }
                }
            }
            // Remembered once and shared with the scroll connection below. The fallback to a fresh
            // LazyListState only applies if the current page has no matching entry in
            // lazyListState.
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
                // getOrNull skips the update when the page index has no list state. This keeps the
                // connection reading the list that is on screen, because it holds the MutableState
                // rather than a single list state.
                lazyListState.getOrNull(pagerState.currentPage)?.let { initialLazyListState.value = it }
            }
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                val toolbarHeight = remember { mutableStateOf(0.dp) }
                val tabHeight = remember { mutableStateOf(0.dp) }
                val backgroundHeight = remember { mutableStateOf(0.dp) }
                // The wrapper's value is the backgroundHeight state object itself. The connection
                // therefore shares the same holder that CategoryAdBackground writes into.
                val backgroundHeightState = remember { mutableStateOf(backgroundHeight) }
                // Remembered once, so it gets state holders rather than plain values. Heights
                // measured later still reach it without recreating the connection.
                val connection = remember {
                    ExitUntilCollapsedScrollConnection(
                        initialLazyListState,
                        backgroundHeightState.value,
                        toolbarHeight,
                        tabHeight
                    )
                }
                val toolbarAlpha = remember { mutableFloatStateOf(0f) }

                // Header and pager appear only once a background is loaded, while the toolbar is
                // drawn regardless.
                uiState.pageState.background?.let { background ->
                    Column(
                        modifier = Modifier
                            .nestedScroll(connection)
                            .fillMaxSize()
                            .background(MaterialTheme.babiColorScheme.containerCommon1)
                    ) {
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
                        // zIndex(-1f) draws the pager beneath the header column that precedes it
                        // in the same Column.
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

                NavigationBarItemComponent(
                    modifier = Modifier
                        .onSizeChanged { toolbarHeight.value = with(density) { it.height.toDp() } },
                    title = uiState.pageState.mainCategory?.name ?: "",
                    leadingIcon = { finish() },
                    menus = arrayOf(
                        NavigationMenu(
                            if (uiState.pageState.background?.isFavorite() == true) IconMenu(R.drawable.ic_nav_star)
                            else IconMenu(R.drawable.ic_nav_empty_star)
                        ) { viewModel.toggleFavorite(uiState.pageState.background) },
                        NavigationMenu(IconMenu(R.drawable.ic_nav_search)) {
                            RedirectHelper.goSearch(this@CategoryRankingActivity)
                        },
                        NavigationMenu(IconMenu(R.drawable.ic_nav_all_my)) {
                            RedirectHelper.goDrawerNavigation(this@CategoryRankingActivity)
                        }
                    ),
                    containerColor = MaterialTheme.babiColorScheme.containerCommon1.copy(alpha = toolbarAlpha.floatValue),
                    iconColor = lerp(
                        MaterialTheme.babiColorScheme.iconCommon1,
                        MaterialTheme.babiColorScheme.iconCommon7,
                        toolbarAlpha.floatValue
                    ),
                    labelColor = lerp(
                        MaterialTheme.babiColorScheme.labelCommon1,
                        BabiColorPalette.grey900,
                        toolbarAlpha.floatValue
                    )
                )
            }

            HighlightBannerBinder(uiState, pagerState, lazyListState)
        }

        // Re-applied each time the background changes, including when it becomes null.
        LaunchedEffect(uiState.pageState.background) {
            viewModel.updateStatusBar(mContext, uiState.pageState.background)
        }

        ScreenSideEffect(viewModel) {
            // fetchBackground runs in the callback of fetchFavoriteCategories, so it only starts
            // after that fetch. fetchTabInfo is not chained and starts right away.
            fetchFavoriteCategories {
                fetchBackground()
            }
            fetchTabInfo()
            // Null events are dropped. Collection runs in lifecycleScope and ends when the
            // activity is destroyed.
            sendEventTracker
                .filterNotNull()
                .onEach { event ->
                    this@CategoryRankingActivity.trackEvent(event)
                }.launchIn(lifecycleScope)
        }
    }


}
