/*
 * Shows a filterable, paged search result list for events, driven by a SearchEventPaymentViewModel
 * plus a keyed FilterViewModel that holds the filter options and the current selection. Launched
 * effects copy filter options and selection changes into the list view model, and later selection
 * changes also notify the optional subject. An attribute header and a filter bar collapse as the
 * list scrolls, through two scroll behaviors attached to the list with nested scroll. The list's
 * empty items come from the view model's empty state, and the view model's own streams are
 * subscribed through a side effect.
 */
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
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.search.AttributeFilterHeader
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.EventFilterTypesUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.SearchEventPaymentViewModel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import network.ApiServiceFactory
import rx.subjects.BehaviorSubject

@Preview(showBackground = true)
@Composable
fun EventPaymentListPreview() {
    // The preview builds its own view model from a fixed scheme string under a separate key, so it
    // never shares an instance with a real screen.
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
    // exitUntilCollapsed only brings the attribute header back once the list returns to its top,
    // while enterAlways shows the filter bar again on any downward scroll.
    val attributeScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val filterScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // The fixed key makes viewModel() return the same instance for this owner on recomposition.
    // The factory, and with it getDefaultFilters(), is used only when that instance is first
    // created.
    val filterViewModel: FilterViewModel = viewModel(
        key = "search_event_payment_filter",
        factory = FilterViewModel.provideFactory(
            EventFilterTypesUseCase(
                AppServiceType.Type.TREATMENTS,
                null,
                GetEventCrmExhibitionFilterUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())),
            ),
            initialSelectedFilters = viewModel.getDefaultFilters(),
        ),
    )
    val filterUiState by filterViewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on filtersVersion, so allFilters is pushed again only when the version
    // changes, not on every recomposition.
    LaunchedEffect(key1 = filterUiState.filtersVersion) {
        viewModel.setFilters(filterUiState.allFilters)
    }

    LaunchedEffect(key1 = filterUiState.selectedFilters) {
        viewModel.updateSelectedFilters(filterUiState.selectedFilters)
    }

    // Later selection changes also notify the subject; the initial value is skipped.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the selection read at start and then each new one. drop(1) discards
        // the first, so the subject fires only on changes made after this effect starts.
        snapshotFlow { filterUiState.selectedFilters }
            .drop(1)
            .collect { filters ->
                viewModel.updateSelectedFilters(filters)
                subject?.onNext(true)
            }
    }

    Column(
        modifier = Modifier.background(color = SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
    ) {
        AttributeFilterHeader(uiState.attributeFilter, attributeScrollBehavior, viewModel::setAttributeFilter)

        CollapseContainerItem(scrollBehavior = filterScrollBehavior) {
            FiltersTabItemComponent(
                filterUiState.allFilters,
                filterUiState.selectedFilters,
                { _, filterType ->
                    if (filterType is FilterType.ScreenProvider) {
                        filterViewModel.openFilterBottomSheet(filterType)
                    } else {
                        filterViewModel.openFilterSheet(context, filterType)
                    }
                },
            )
        }

        val refreshState = viewModel.composeRefreshState
        val listModifier = Modifier
            .then(
                if (uiState.attributeFilter.hasRows) {
                    Modifier.nestedScroll(attributeScrollBehavior.nestedScrollConnection)
                } else {
                    Modifier
                }
            )
            .nestedScroll(filterScrollBehavior.nestedScrollConnection)

        val emptyState = uiState.schemeListEmpty
        // Example: a null title, message "x" and a null buttonText give an icon, a title with
        // empty text and a subtitle with "x", and no button.
        val headers = buildList<EmptyItem> {
            add(EmptyItem.EmptyIcon())
            // A missing title still gives a Title row with empty text, so the empty items always
            // start with an icon and a title.
            add(EmptyItem.EmptyTitle(0, emptyState.title ?: ""))
            if (!emptyState.message.isNullOrEmpty()) {
                add(EmptyItem.EmptySubTitle(0, emptyState.message))
            }
            if (!emptyState.buttonText.isNullOrEmpty()) {
                add(
                    EmptyItem.EmptyActionButton(
                        emptyState.buttonText ?: "",
                        SemanticColorToken.Container.Neutral.default,
                    ) { onSearched?.invoke() }
                )
            }
        }

        DataListView(
            viewModel = viewModel,
            lazyListState = lazyListState,
            refreshState = refreshState,
            emptyItems = headers,
            dataListState = viewModel.dataListState.value,
            onRefresh = {
                coroutineScope.launch { attributeScrollBehavior.expand() }
                coroutineScope.launch { filterScrollBehavior.expand() }
            },
            listModifier = listModifier,
        )
    }

    OldScreenSideEffect(filterViewModel)

    // The block calls members of viewModel without a qualifier. It sets up the deletion, update
    // and uiState subscriptions before refresh() is called.
    OldScreenSideEffect(viewModel) {
        subscribeDeletion()
        subscribeUpdate()
        subscribeUiState()
        refresh()
        // Each event is replaced by the current pageIndex value, not its own payload. The list
        // scrolls to that index, and index 0 also expands both bars so the headers show at the
        // top. The collection runs in the composition's coroutine scope.
        eventFlow
            .map { pageIndex.value }
            .onEach { position ->
                lazyListState.scrollToItem(position)
                if (position == 0) {
                    coroutineScope.launch { attributeScrollBehavior.expand() }
                    coroutineScope.launch { filterScrollBehavior.expand() }
                }
            }
            .launchIn(coroutineScope)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { _, event ->
        if (event != Lifecycle.Event.ON_RESUME) return@OnLifecycleEvent
        // Each resume starts a new collection that runs only the first non-null action and then
        // ends. Example: two resumes start two separate collections, and each runs at most one
        // action.
        viewModel.keywordChannel
            .filterNotNull()
            .take(1)
            .onEach { it() }
            .launchIn(lifecycleOwner.lifecycleScope)
    }
}
