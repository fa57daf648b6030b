/*
 * Builds a Compose screen with a collapsing header (cover image and heading), an optional row of
 * filter tabs, and a scrollable data list with a scroll-to-top button. Filter selections from a
 * keyed FilterViewModel are pushed into the list model, and the optional subject is notified each
 * time they change. An ExpandableSheetScrollConnection and a BehaviorBox share the same header
 * height and min/max states, so scrolling the list collapses or expands the header. Two flows are
 * collected for the screen's lifetime: one finishes the activity, and the other moves the
 * scroll-top button up while a floating button is visible.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.CustomSchemeFilterTypesUseCase
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.etc.CustomSchemeListViewModel
import network.ApiServiceFactory
import rx.subjects.BehaviorSubject

@Composable
fun CustomSchemeListScreen(
    model: CustomSchemeListViewModel = viewModel(),
    subject: BehaviorSubject<Boolean>? = null
) {
    // 필터 유즈케이스 생성
    val getEventCrmExhibitionFilterUseCase = remember {
        // The use case is kept in remember, so recompositions reuse one API service instead of
        // building a new one each time.
        GetEventCrmExhibitionFilterUseCase(
            ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        )
    }
    // 필터 관련 FilterViewModel 설정
    val filterModel: FilterViewModel = viewModel(
        key = "custom_scheme_list_filter",
        factory = FilterViewModel.provideFactory(
            CustomSchemeFilterTypesUseCase(model.content, getEventCrmExhibitionFilterUseCase),
            null
        )
    )

    // 화면 상태들 관리
    val uiState by model.uiState.collectAsState()
    // The filter model is stored under its own key, so its factory only runs when no ViewModel
    // already exists under that key in the current owner.
    val filterUiState by filterModel.uiState.collectAsState()

    // Mirrors FloatingButtonHelper.visibility through BooleanFlagCollector and decides the
    // scroll-top button's bottom padding.
    val showButton = remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so the tab row appears as soon as filters load.
    val isFilterEmpty = filterUiState.allFilters.isEmpty()

    // In this screen, only the scroll-top button's callback touches this offset.
    val offset = remember { NestedScrollOffset() }
    // One list state is shared by the scroll connection, DataListView and ScrollTopButton, so all
    // three see the same scroll position.
    val listState = rememberLazyListState()
    val context = LocalContext.current

    // 필터 상태 변경 감지 및 처리
    LaunchedEffect(filterUiState.selectedFilters) {
        // The key is the selection, so this runs on first composition and again whenever the
        // selection changes, each time pushing it into the list model; a null subject gets no
        // signal.
        model.setFilters(filterUiState.selectedFilters)
        subject?.onNext(true)
    }

    // Activity 종료 신호 처리
    LaunchedEffect(Unit) {
        // collect suspends until the composition leaves, so every event for as long as the screen
        // is shown finishes the activity.
        CustomSchemeListViewModel.invalidIntentEvent.collect(FinishActivityCollector(context))
    }

    Box {
        val maxOffset = remember { mutableStateOf(0.dp) }
        val minOffset = remember { mutableStateOf(0.dp) }
        val headerOffset = remember { mutableStateOf(0.dp) }
        // The wrapped value is headerOffset itself, so the connection below and BehaviorBox read
        // and write the same height state.
        val headerOffsetState = remember { mutableStateOf(headerOffset) }

        // Remembered without keys, the connection keeps the first listState and offset states;
        // they are all remembered too, so they stay the same objects.
        val connection = remember {
            ExpandableSheetScrollConnection(
                listState,
                headerOffsetState.value,
                maxOffset,
                minOffset
            )
        }

        // While cover is -1 nothing is drawn. OldScreenSideEffect is inside this block, so
        // initDataListIfEmpty also waits until a cover is set.
        if (uiState.cover != -1) {
            // The nestedScroll modifier sits on the outer column, so scroll deltas from the list
            // pass through the connection before the header is laid out again.
            Column(
                modifier = Modifier
                    .nestedScroll(connection)
                    .fillMaxSize()
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // The header's drawn height follows the connection's current height and is
                    // kept between minOffset and maxOffset.
                    BehaviorBox(
                        connection.currentHeightDp,
                        height = headerOffset,
                        minHeight = minOffset,
                        maxHeight = maxOffset
                    ) {
                        Column {
                            // cover is used as a drawable resource id; the -1 guard above keeps
                            // the sentinel from reaching painterResource.
                            Image(
                                painter = painterResource(uiState.cover),
                                contentDescription = ""
                            )
                            Text(
                                text = uiState.headerText,
                                modifier = Modifier
                                    .padding(top = 20.dp, bottom = 12.dp)
                                    .padding(horizontal = 18.dp),
                                color = SemanticColorToken.Content.Neutral.default,
                                style = BdsTypography.headingLDefault
                            )
                        }
                    }
                    // With no filters, the tab row is left out entirely rather than shown empty.
                    if (!isFilterEmpty) {
                        FiltersTabItemComponent(
                            tabs = filterUiState.allFilters,
                            selectedFilters = filterUiState.selectedFilters,
                            onTabClick = { _, filterType ->
                                // 토글형 필터는 바로 적용하고, 나머지는 선택 화면을 연다
                                if (filterType is FilterType.ScreenProvider) {
                                    // ScreenProvider filters open the model's bottom sheet; every
                                    // other filter type goes through openFilterSheet, which also
                                    // needs the context.
                                    filterModel.openFilterBottomSheet(filterType)
                                } else {
                                    filterModel.openFilterSheet(context, filterType)
                                }
                            }
                        )
                    }
                }
                Column {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The list model is both the data source and the refresh owner, through
                        // boolState.
                        DataListView(
                            Modifier.fillMaxSize(),
                            model,
                            listState,
                            refreshState = model.boolState,
                            emptyItems = buildList {
                                // A null empty-state message shows as an empty title.
                                add(EmptyItem.EmptyTitle(0, uiState.pageState.schemeListEmpty.message ?: ""))
                            }
                        )
                        // 맨 위로 스크롤 버튼 (플로팅 버튼이 보이면 그 위로 올린다)
                        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                            // For example, while the floating button is shown, the bottom padding
                            // is 112dp instead of 20dp, so the two buttons do not overlap.
                            ScrollTopButton(
                                listState,
                                Modifier.padding(
                                    end = 14.dp,
                                    bottom = (if (!showButton.value) 20 else 112).dp
                                )
                            ) {
                                // The offset is set to its unbounded maximum.
                                offset.setMaxOffset()
                            }
                        }

                        // This starts only once the cover is set and this block is composed, and
                        // it is cancelled if the cover goes back to -1.
                        LaunchedEffect(Unit) {
                            FloatingButtonHelper.visibility.collect(BooleanFlagCollector(showButton))
                        }
                    }

                    // 생명주기 관리
                    OldScreenSideEffect(filterModel)
                    // Subscriptions come before initDataListIfEmpty, so they are in place when the first
                    // request is made.
                    OldScreenSideEffect(model) {
                        subscribeDeletion()
                        subscribeUpdate()
                        initDataListIfEmpty()
                    }
                }
            }
        }
    }
}
