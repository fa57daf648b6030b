package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.expand
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTab
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListItem
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.compose.search.AttributeFilterBar
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.EventFilterTypesUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.SearchEventPaymentViewModel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import repository.EventRepositoryProvider
import rx.subjects.BehaviorSubject

@Preview(showBackground = true)
@Composable
fun EventPaymentListPreview() {
    val viewModel: SearchEventPaymentViewModel = viewModel(
        key = "preview",
        factory = viewModelFactory {
            initializer {
                SearchEventPaymentViewModel("babi://v6/detail/search?type=prepayment_event&q=%EB%AF%B8%EB%A6%AC%EA%B2%B0%EC%A0%9C")
            }
        }
    )
    SearchEventPaymentList(viewModel)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchEventPaymentList(
    viewModel: SearchEventPaymentViewModel,
    subject: BehaviorSubject<Boolean>? = null,
    onSearched: (() -> Unit)? = null,
) {
    // Exit-until-collapsed brings the attribute bar back only once the list reaches its top, while
    // the filter bar's enter-always behavior makes it reappear on any upward scroll.
    val attributeScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val filterScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // The fixed key keeps one filter view model per owner across recompositions, and the search
    // view model's initial filter seeds it.
    val filterViewModel: FilterViewModel = viewModel(
        key = "search_event_payment_filter",
        factory = FilterViewModel.factory(
            EventFilterTypesUseCase(
                AppServiceType.Type.TREATMENTS,
                null,
                GetEventCrmExhibitionFilterUseCase(EventRepositoryProvider.provide(ApiFactory.eventApi())),
            ),
            initialFilter = viewModel.initialFilter,
        ),
    )
    val filterUiState by filterViewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the version number rather than the list itself, so filter types are pushed to the
    // view model again only when the version changes.
    LaunchedEffect(key1 = filterUiState.filtersVersion) {
        viewModel.setFilterTypes(filterUiState.allFilters)
    }

    // Runs on the first composition too, so the initial selection reaches the view model here,
    // while the snapshotFlow below skips that value with drop(1).
    LaunchedEffect(key1 = filterUiState.selectedFilters) {
        viewModel.setFilters(filterUiState.selectedFilters)
    }

    // Later selection changes also notify the subject; the initial value is skipped.
    LaunchedEffect(Unit) {
        snapshotFlow { filterUiState.selectedFilters }
            .drop(1)
            .collect { filters ->
                viewModel.setFilters(filters)
                // The subject is optional; without one, only the view model is updated.
                subject?.onNext(true)
            }
    }

    Column(
        modifier = Modifier.background(color = SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
    ) {
        AttributeFilterBar(uiState.attributeUiState, attributeScrollBehavior, viewModel::onAttributeSelectionChange)

        CollapseContainerItem(scrollBehavior = filterScrollBehavior) {
            FiltersTab(
                filterUiState.allFilters,
                filterUiState.selectedFilters,
                { _, filterType ->
                    if (filterType is FilterType.Toggle) {
                        filterViewModel.toggleFilter(filterType)
                    } else {
                        filterViewModel.openFilter(context, filterType, isSearch = true)
                    }
                },
            )
        }

        val refreshState = viewModel.refreshState
        val listModifier = Modifier
            .then(
                if (uiState.attributeUiState.isVisible) {
                    Modifier.nestedScroll(attributeScrollBehavior.nestedScrollConnection)
                } else {
                    Modifier
                }
            )
            .nestedScroll(filterScrollBehavior.nestedScrollConnection)

        val headers = buildList {
            add(DataListItem.Space())
            // A missing title still gives a Title row with empty text, so the headers always start
            // with a spacer and a title.
            add(DataListItem.Title(0, uiState.header.title ?: ""))
            if (!uiState.header.description.isNullOrEmpty()) {
                add(DataListItem.Description(0, uiState.header.description))
            }
            if (!uiState.header.linkText.isNullOrEmpty()) {
                add(
                    DataListItem.Link(
                        uiState.header.linkText ?: "",
                        SemanticColorToken.Container.Neutral.default,
                    ) { onSearched?.invoke() }
                )
            }
        }

        DataListLazyColumn(
            viewModel = viewModel,
            lazyListState = lazyListState,
            refreshState = refreshState,
            headers = headers,
            headerIndex = viewModel.headerIndex.value,
            onRefresh = {
                coroutineScope.launch { attributeScrollBehavior.expand() }
                coroutineScope.launch { filterScrollBehavior.expand() }
            },
            modifier = listModifier,
        )
    }

    OldScreenSideEffect(filterViewModel)

    OldScreenSideEffect(viewModel) {
        subscribeDeletion()
        subscribeUpdate()
        subscribeUiState()
        refresh()
        getEventFlow()
            .onEach { position ->
                lazyListState.scrollToItem(position)
                // Jumping to the first item also reopens both bars, so they are not left collapsed
                // at the top of the list.
                if (position == 0) {
                    coroutineScope.launch { attributeScrollBehavior.expand() }
                    coroutineScope.launch { filterScrollBehavior.expand() }
                }
            }
            .launchIn(coroutineScope)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // A new collector starts on every resume; take(1) runs only the first non-null callback and
    // then ends that collector.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { _, event ->
        if (event != Lifecycle.Event.ON_RESUME) return@OnLifecycleEvent
        viewModel.onResumeFlow
            .filterNotNull()
            .take(1)
            .onEach { it() }
            .launchIn(lifecycleOwner.lifecycleScope)
    }
}
