/*
 * Hosts the home menus. HomeScreen reads the lnb menu list from HomeViewModel, keeps the selected
 * tab index and one LazyListState per menu, and draws a tab row. HomeMenuContent then maps the
 * selected menu's type to its screen. The category cluster, concern, ranking and babi sale menus
 * each get a view model stored under a key and built by a local factory over a new API service.
 * Every menu shares the HomeChromeScrollState, whose nested scroll connection is attached to the
 * column and which is reset on a reselect.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.component.item.HomeSearchAiItemComponent
import com.ixverel.beautyplastic.domain.usecase.GetIncubatingSectionsUseCase
import com.ixverel.beautyplastic.domain.usecase.GetMissionStatusUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBabiSaleMainImageUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBabiSaleVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBenefitMissionSummaryUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetTimeDealVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.IssueDiscountVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.category.GetConcernCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventListUseCase
import com.ixverel.beautyplastic.domain.usecase.home.HomeMetaUseCase
import com.ixverel.beautyplastic.domain.usecase.review.GetReviewListUseCase
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryClusterViewModel
import com.ixverel.beautyplastic.viewmodel.home.ConcernViewModel
import com.ixverel.beautyplastic.viewmodel.home.HomeTab
import com.ixverel.beautyplastic.viewmodel.home.HomeViewModel
import com.ixverel.beautyplastic.viewmodel.home.RankingViewModel
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import network.ApiServiceFactory

/**
 * The Home tab: a tab row of the home menus (lnb) and the selected menu's screen. A category id
 * from a link selects the menu with that id once the menus are loaded. A reselect of the Home tab
 * scrolls the selected list back to the top and shows the chrome again; homeEvents reload the
 * for-you page.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    chrome: HomeChromeScrollState,
    homeEvents: SharedFlow<Unit>?,
    reselectEvents: Flow<Unit>?,
    categoryId: String?,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Passed to the recommendation screen as its version.
    val refreshCount by viewModel.refreshCount.collectAsState()
    val menus = uiState.lnb
    // rememberSaveable keeps the index across configuration changes. The index is clamped before
    // use, because a saved value can exceed a shorter menu list.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    // One list state per menu, so each menu keeps its own scroll position.
    val listStates = remember(menus) { menus.map { LazyListState() } }

    // Loads the menus once per view model, and only while the list is empty, so coming back to the
    // screen does not fetch menus that are already there.
    LaunchedEffect(viewModel) {
        if (viewModel.uiState.value.lnb.isEmpty()) viewModel.refresh()
    }
    // What the home's own items ask for (a suggestion's search) is carried out here.
    OldScreenSideEffect(viewModel)
    // Runs again when the link's id or the menu list changes. A null id, or an id that matches no
    // menu, leaves the selection as it is. Example: with menu ids a, b and c, a categoryId of b
    // selects index 1.
    LaunchedEffect(categoryId, menus) {
        val index = menus.indexOfFirst { it.id == categoryId }
        if (categoryId != null && index >= 0) selectedIndex = index
    }
    // Keyed on listStates, so the collector restarts with the new states when the menus change.
    // selectedIndex is read at each event, so the menu shown at that moment is the one that
    // scrolls. getOrNull skips the scroll when the unclamped index is past the list.
    LaunchedEffect(reselectEvents, listStates) {
        reselectEvents?.collect {
            listStates.getOrNull(selectedIndex)?.animateScrollToItem(0)
            chrome.reset()
        }
    }

    // The chrome state receives the scroll deltas of the menu lists below through this connection.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(chrome.nestedScrollConnection)
    ) {
        // The AI search suggestions, once the backend has sent them.
        uiState.whiteSentences?.let { HomeSearchAiItemComponent(it) }
        // With no menus, only the suggestions are drawn; returning from the Column lambda skips
        // the tab row and the content.
        if (menus.isEmpty()) return@Column
        // Example: a saved index of 4 with three menus becomes 2.
        val index = selectedIndex.coerceIn(0, menus.lastIndex)
        ScrollableTabRow(
            selectedTabIndex = index,
            edgePadding = 16.dp,
            containerColor = SemanticColorToken.Background.Neutral.default,
            divider = {}
        ) {
            // A tab tap only stores the index. The content below switches on the next
            // recomposition.
            menus.forEachIndexed { i, menu ->
                Tab(
                    selected = i == index,
                    onClick = { selectedIndex = i },
                    text = { Text(text = menu.tabName, style = BdsTypography.bodySStrong) }
                )
            }
        }
        val menu = menus[index]
        // When the selected menu changes, key drops the previous menu's composition, with its
        // remembered state and effects, instead of reusing it for another menu.
        key(menu) {
            // listStates[index] stays in range, because listStates is remembered from the same
            // menus with one state per entry.
            HomeMenuContent(viewModel, menu, listStates[index], chrome, homeEvents, reselectEvents, refreshCount)
        }
    }
}

@Composable
private fun HomeMenuContent(
    viewModel: HomeViewModel,
    menu: HomeLnb,
    listState: LazyListState,
    chrome: HomeChromeScrollState,
    homeEvents: SharedFlow<Unit>?,
    reselectEvents: Flow<Unit>?,
    refreshCount: Int,
) {
    // menu.type is compared with each HomeTab's type value, and an unmatched type falls through to
    // RecommendationScreen.
    when (menu.type) {
        // With no selected sub-tab, url is null. homeEvents feed channelFlow and reselect events
        // feed pageFlow.
        HomeTab.FOR_YOU.type -> ForYouScreen(
            sideEffectDelegate = viewModel,
            // The page of the selected for-you sub-tab (v2/home/tabs/for_you).
            url = viewModel.uiState.collectAsState().value.subLnb.firstOrNull { it.isSelected }?.scheme,
            isVisible = true,
            chrome = chrome,
            channelFlow = homeEvents,
            pageFlow = reselectEvents,
        )

        HomeTab.CATEGORY_CLUSTER.type -> {
            // The key contains the menu id, so each cluster menu gets its own view model. The
            // concern, ranking and babi sale menus use fixed keys and so share one instance each
            // within the owner.
            val clusterViewModel: CategoryClusterViewModel = viewModel(
                key = "category_cluster_${menu.id}",
                factory = viewModelFactory {
                    initializer {
                        // The factory runs only when no view model exists under the key, so the
                        // API service is built once per view model, not on every recomposition.
                        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
                        CategoryClusterViewModel(menu, HomeMetaUseCase(apiService), apiService)
                    }
                }
            )
            CategoryClusterScreen(clusterViewModel, listState, chrome)
        }

        HomeTab.CONCERN.type -> {
            val concernViewModel: ConcernViewModel = viewModel(
                key = "concern",
                factory = viewModelFactory {
                    initializer {
                        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
                        ConcernViewModel(GetConcernCategoryUseCase(apiService), GetReviewListUseCase(apiService))
                    }
                }
            )
            ConcernScreen(concernViewModel, listState, chrome)
        }

        HomeTab.RANKING.type -> {
            val rankingViewModel: RankingViewModel = viewModel(
                key = "ranking",
                factory = viewModelFactory {
                    initializer {
                        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
                        RankingViewModel(GetEventListUseCase(apiService))
                    }
                }
            )
            RankingScreen(rankingViewModel, listState, chrome)
        }

        HomeTab.BABI_SALE.type -> {
            // With a fixed key, menu.id is captured only when the view model is first created. A
            // later babi sale menu with another id gets that same instance.
            val babiSaleViewModel: BabiSaleViewModel = viewModel(
                key = "babi_sale",
                factory = viewModelFactory {
                    initializer {
                        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
                        BabiSaleViewModel(
                            menu.id, apiService, GetIncubatingSectionsUseCase(apiService), GetMissionStatusUseCase(apiService),
                            GetBabiSaleMainImageUseCase(apiService), GetTimeDealVouchersUseCase(apiService),
                            GetBabiSaleVouchersUseCase(apiService), GetBenefitMissionSummaryUseCase(apiService),
                            IssueDiscountVouchersUseCase(apiService)
                        )
                    }
                }
            )
            // The list state and the chrome come from the host, so a reselect of the Home tab
            // scrolls this list.
            BabiSaleScreen(babiSaleViewModel, listState, chrome)
        }

        // Recommendations and any other menu are loaded by the menu itself.
        else -> RecommendationScreen(
            menu = menu,
            listState = listState,
            chrome = chrome,
            onRefresh = { viewModel.refresh() },
            version = refreshCount,
        )
    }
}
