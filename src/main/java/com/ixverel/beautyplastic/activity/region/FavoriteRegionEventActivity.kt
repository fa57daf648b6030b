/*
 * Shows the user's favorite region groups as a horizontal pager of event lists, with a bubble tab
 * row kept in step with the pager. The base class supplies the screen's view model, and nothing is
 * drawn until its state holds at least one region group. For each page the code gets or creates
 * view models through keys built from the region id and the page's service type. A switchable list
 * model decides that service type, which picks the treatment or surgery event model and keys the
 * category and filter models. All of them go to RegionEventScreen, and the current service type is
 * copied into AppServiceType.
 */
package com.ixverel.beautyplastic.activity.region

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.event.RegionEventScreen
import com.ixverel.beautyplastic.domain.usecase.filter.EventFilterTypesUseCase
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.rememberLazyListStates
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionSurgeryEventsViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionTreatmentEventsViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType

import components.BackTopAppBar
import block.DividerHorizontalComponent as DividerLine
import network.ApiServiceFactory

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FavoriteRegionEventActivity : FavoriteRegionEventActivityBase<FavoriteRegionViewModel>() {

    companion object {
        /**
         * The extra may be null. Each page reads it back with
         * intent.getStringExtra("event_activity") when it builds its event view model.
         */
        fun createIntent(
            context: Context,
            eventActivity: String? = null,
        ) = Intent(context, FavoriteRegionEventActivity::class.java).apply {
            putExtra("event_activity", eventActivity)
        }
    }

    /**
     * It is only read inside the pager, when a page builds its CategoryViewModel. It must
     * therefore be assigned before the first page composes, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getEventCategoryUseCase: GetEventCategoryUseCase

    /**
     * The lazy delegate builds this once, on first use, from a freshly created API service. Every
     * page's filter factory then reuses that same instance.
     */
    private val createCrmFilterUseCase: GetEventCrmExhibitionFilterUseCase by lazy {
        GetEventCrmExhibitionFilterUseCase(
            ApiServiceFactory.createApiService(
                ServerUrlConfig.createClientConfig()
            )
        )
    }

    /**
     * Tells the base class which view model type to create for this screen.
     */
    override fun viewModelClass(): KClass<FavoriteRegionViewModel> = FavoriteRegionViewModel::class

    @Composable
    override fun ComposeContent(index: Int) {
        // The base class may not have a view model yet; in that case this frame renders nothing.
        val favoriteViewModel = viewModel ?: return
        renderScreen(favoriteViewModel)
    }

    @Composable
    fun renderScreen(viewModel: FavoriteRegionViewModel) {
        val uiState by viewModel.uiState.collectAsState()

        // Returning here means the pager is never created with zero pages.
        if (uiState.favoriteRegionGroups.isEmpty()) return

        // There is one tab per region group, in list order, so a tab's index always matches its
        // page index. Each label is the group name after FormatUtils.trimRegionPath.
        val categories =
            uiState.favoriteRegionGroups
                .asSequence()
                .map { it.name }
                .map { BubbleTabItem(FormatUtils.trimRegionPath(it)) }
                .toList()

        // The page-count lambda reads categories.size, so the pager follows the current number of
        // groups.
        val pagerState = rememberPagerState { categories.size }
        val coroutineScope = rememberCoroutineScope()
        // One list state per page lets each page keep its own scroll position. They are looked up
        // with listStates[page] further down.
        val listStates = rememberLazyListStates(pagerState.pageCount)

        Scaffold(
            topBar = {
                BackTopAppBar(
                    title = "내 관심 지역 인기 이벤트",
                    modifier = Modifier.statusBarsPadding(),
                    onBackClick = ::finish,
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { padding ->
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .background(SemanticColorToken.Container.Neutral.inverse),
            ) {
                // The selected tab follows the pager's current page. A tab click jumps straight to
                // that page with scrollToPage, without animation.
                BubbleTabItemComponent(
                    tabs = categories,
                    selectedIndex = pagerState.currentPage,
                    tabColor = SemanticColorToken.Container.Neutral.default,
                    onTabClick = { index ->
                        coroutineScope.launch { pagerState.scrollToPage(index) }
                    },
                )

                DividerLine()

                // Inside the page, getOrNull skips a page index that no longer has a group, for
                // example after the group list shrinks.
                HorizontalPager(state = pagerState) { page ->
                    val regionGroup = uiState.favoriteRegionGroups.getOrNull(page) ?: return@HorizontalPager

                    // Keyed by region id, so each region gets its own list model that survives
                    // recomposition. Its state supplies the service type used in every key below.
                    val listViewModel: SwitchableListViewModel =
                        viewModel(
                            key = regionGroup.id,
                            factory =
                                SwitchableListViewModel.createInitializer(
                                    region = regionGroup,
                                ),
                        )

                    val listState by listViewModel.uiState.collectAsStateWithLifecycle()

                    // The key uses only the service type, so pages with the same service type
                    // share one category model. The category_id query parameter of the received
                    // scheme, when present, is passed in as the category to move to.
                    val categoryViewModel: CategoryViewModel =
                        viewModel(
                            key = listState.serviceType.id + "_event_category",
                            factory =
                                CategoryViewModel.made(
                                    useCase = getEventCategoryUseCase,
                                    serviceType = listState.serviceType.toAppServiceType(),
                                    moveToCategoryId = listViewModel.receivedScheme.toUri().getQueryParameter("category_id"),
                                ),
                        )

                    // The key joins the service type and region id. When a page's service type
                    // changes, a different instance is looked up or created instead of reusing the
                    // old one.
                    val eventViewModel =
                        if (listState.serviceType.isSpecialServiceType()) {
                            viewModel<RegionTreatmentEventsViewModel>(
                                key = listState.serviceType.id + "_" + regionGroup.id,
                                factory =
                                    RegionTreatmentEventsViewModel.buildInitializer(
                                        region = regionGroup,
                                        eventActivity = intent.getStringExtra("event_activity"),
                                    ),
                            )
                        } else {
                            viewModel<RegionSurgeryEventsViewModel>(
                                key = listState.serviceType.id + "_" + regionGroup.id,
                                factory =
                                    RegionSurgeryEventsViewModel.buildInitializer(
                                        region = regionGroup,
                                        eventActivity = intent.getStringExtra("event_activity"),
                                    ),
                            )
                        }

                    // The suffix keeps this key apart from the event model's key, which uses the
                    // same service type and region id. The filter types come from a use case built
                    // from this page's service type and region group.
                    val filterViewModel: FilterViewModel =
                        viewModel(
                            key = listState.serviceType.id + "_" + regionGroup.id + "_region_event_filter",
                            factory =
                                FilterViewModel.provideFactory(
                                    getFilterTypesUseCase = EventFilterTypesUseCase(
                                        listState.serviceType.toAppServiceType(),
                                        regionGroup,
                                        createCrmFilterUseCase,
                                    ),
                                    initialServiceType = listState.serviceType.toAppServiceType(),
                                ),
                        )

                    // The received scheme is wrapped in a new MutableStateFlow on every
                    // recomposition of the page.
                    RegionEventScreen(
                        categoryViewModel = categoryViewModel,
                        dataListViewModel = eventViewModel,
                        filterViewModel = filterViewModel,
                        listState = listStates[page],
                        receivedScheme = MutableStateFlow(listViewModel.receivedScheme),
                    )

                    // 서비스 타입이 바뀔 때마다 AppServiceType 업데이트
                    LaunchedEffect(listState.serviceType) {
                        // The effect restarts only when the page's service type changes, and it
                        // pushes the mapped type into the shared AppServiceType tab setting.
                        AppServiceType.setTabType(listState.serviceType.toAppServiceType())
                    }
                }
            }
        }
    }
}
