/*
 * Builds a list screen driven by a scheme, with category tabs, collapsible filter tabs and an
 * empty state. A FilterViewModel keyed by the model's scheme supplies filter state. Its selected
 * filters are pushed into SchemeListComposeViewModel, whose uiState then drives the tabs, the
 * empty items and DataListView. The optional BehaviorSubject receives true when the selected
 * filters change or the page state is set. Side effects subscribe to the model's streams, scroll
 * the list to emitted indices and, on each resume, run the first non-null pending action from
 * scrollToIdFlow.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import network.ApiServiceFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.SchemeFilterTypesUseCase
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.subjects.BehaviorSubject

@Composable
fun SchemeListScreen(
    model: SchemeListComposeViewModel = viewModel(),
    state: LazyListState = rememberLazyListState(),
    bottomPadding: Dp = 20.dp,
    subject: BehaviorSubject<Boolean>? = null,
    onAction: (() -> Unit)? = null,
) {
    val context = LocalContext.current

    // Wrapped in remember so the use case and its API service are built once for this composition
    // and not again on every recomposition.
    val getEventCrmExhibitionFilterUseCase = remember {
        GetEventCrmExhibitionFilterUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()))
    }

    // The key includes the scheme, so each scheme gets its own FilterViewModel in the same
    // ViewModelStoreOwner. The factory is only used the first time a given key is requested; later
    // calls return the existing instance.
    val filterViewModel: FilterViewModel = viewModel(
        key = "scheme_list_filter_${model.scheme}",
        factory = FilterViewModel.provideFactory(
            SchemeFilterTypesUseCase(model.contentType, getEventCrmExhibitionFilterUseCase),
            null,
            scheme = model.scheme,
            schemeType = model.contentType
        )
    )

    // Collect state flows
    val uiState by model.uiState.collectAsState()
    // Reading value here still recomposes the screen on every emission, because the State is read
    // during composition.
    val filterUiState = filterViewModel.uiState.collectAsState().value
    val isFloatingButtonVisible by FloatingButtonHelper.visibility.collectAsState()
    // With no filters at all, both the filter tab header and the nested scroll connection are left
    // out of the layout.
    val shouldHideScrollBehavior = filterUiState.allFilters.isEmpty()

    // Remembered so the nested scroll connection and CollapsingHeaderBox share one offset object
    // across recompositions.
    val behaviorScrollOffset = remember { NestedScrollOffset() }

    val lifecycleOwner = LocalLifecycleOwner.current
    val uiScope = rememberCoroutineScope()

    // Pass the filter data to the list whenever it changes
    LaunchedEffect(filterUiState.selectedFilters) {
        // The effect is keyed on selectedFilters, so it also runs on first composition. This means
        // the model receives the initial filters and the subject gets true even before the user
        // changes anything.
        model.setFilters(filterUiState.selectedFilters)
        subject?.onNext(true)
    }

    // Notify the subject of page state changes
    LaunchedEffect(uiState.pageState) {
        if (uiState.pageState != null) {
            subject?.onNext(true)
        }
    }

    // The background is bright for ask-memo schemes and inverse otherwise. The nestedScroll
    // connection is attached under the same condition that shows the collapsing filter header, so
    // the offset is only collected when there is a header to collapse.
    Column(modifier = (if (model.isAskMemoScheme) Modifier.background(SemanticColorToken.Container.Neutral.bright) else Modifier.background(SemanticColorToken.Container.Neutral.inverse)).then(if (!shouldHideScrollBehavior) Modifier.nestedScroll(behaviorScrollOffset) else Modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Category tabs
        val pageCategory = uiState.pageCategory.categories
        // Categories whose name is null produce no tab, and the whole tab row is skipped when no
        // named category remains.
        val tabItems = pageCategory.mapNotNull { it.name }
            .map { TextTabItem(it, SemanticColorToken.Content.Primary.default) }

        if (tabItems.isNotEmpty()) {
            TextTabItemComponent(
                selectedIndex = uiState.pageCategory.indexOfCurrentCategory(),
                tabs = tabItems,
                onTabClick = { index ->
                    model.selectCategory(index)
                }
            )
        }

        // Filter tabs
        if (!shouldHideScrollBehavior) {
            // The header collapses by the offset collected from nested scrolling of the list
            // below, which shares the same LazyListState.
            CollapsingHeaderBox(behaviorScrollOffset.getOffset(), state) {
                FiltersTabItemComponent(
                    tabs = filterUiState.allFilters,
                    selectedFilters = filterUiState.selectedFilters,
                    onTabClick = { index, filterType ->
                        if (filterType is FilterType.ScreenProvider) {
                            // Among screen-provider filters, loaded becomes true only for location
                            // and body-part filters and false for the rest. It is set before the
                            // bottom sheet opens.
                            model.loaded = (
                                filterType is FilterType.LocationFilter || filterType is FilterType.BodyPartsFilter
                            )
                            filterViewModel.openFilterBottomSheet(filterType)
                        } else {
                            // For the other filter types, loaded is true only for the sort,
                            // exhibition and the two prepayment types, and false otherwise. It is
                            // set before the sheet opens.
                            model.loaded = (
                                filterType is FilterType.Sort ||
                                        filterType is FilterType.Exhibition ||
                                        filterType is FilterType.PrepaymentEventSortFilter ||
                                        filterType is FilterType.PrepaymentExhibition
                            )
                            filterViewModel.openFilterSheet(context, filterType)
                        }
                    }
                )
            }
        }

        // List with its empty state
        Box(modifier = Modifier.fillMaxSize()) {
            val emptyState = uiState.pageState.schemeListEmpty

            // Keep the list content clear of the floating button when it is visible
            val contentPadding = if (isFloatingButtonVisible) {
                // Adds 92dp of extra bottom space so the last items can scroll above the floating
                // button. With the default bottomPadding of 20dp, this gives 112dp.
                PaddingValues(end = 14.dp, bottom = 92.dp + bottomPadding)
            } else {
                PaddingValues(end = 14.dp, bottom = bottomPadding)
            }

            // Only schemes carrying an event id push the empty state down by 112dp. Otherwise no
            // modifier is passed.
            val emptyModifier = if (model.hasEventIdInScheme) {
                Modifier.padding(top = 112.dp).fillMaxWidth()
            } else {
                null
            }

            // Build empty state items
            val emptyStateItems = buildList<EmptyItem> {
                // The icon and title are always present, and a null title shows as blank text. The
                // subtitle and the action button are added only when their text is non-empty.
                add(EmptyItem.EmptyIcon())
                add(EmptyItem.EmptyTitle(0, emptyState.title ?: ""))
                if (!emptyState.message.isNullOrEmpty()) {
                    add(EmptyItem.EmptySubTitle(0, emptyState.message))
                }
                if (!emptyState.buttonText.isNullOrEmpty()) {
                    add(
                        EmptyItem.EmptyActionButton(
                            text = emptyState.buttonText.orEmpty(),
                            onClick = {
                                // Execute callback
                                onAction?.invoke()
                                // Navigate to scheme
                                if (!emptyState.buttonScheme.isNullOrEmpty()) {
                                    // The steps run in a fixed order: the caller's callback first,
                                    // then scheme navigation when a scheme is given, then
                                    // finishing the page.
                                    SchemeHandler.handleScheme(scheme = emptyState.buttonScheme)
                                }
                                // Finish activity if needed
                                if (uiState.pageState.isFinishPage) {
                                    // Finishing only happens when the composition's context is an
                                    // Activity. Any other context makes this step do nothing.
                                    val activity = context as? Activity
                                    activity?.finish()
                                }
                            }
                        )
                    )
                }
            }

            // Reading dataListState.value during composition makes the list recompose when that
            // state changes.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                model = model,
                state = state,
                dataListState = model.dataListState.value,
                emptyItems = emptyStateItems,
                emptyModifier = emptyModifier,
                refreshable = true,
                contentPadding = contentPadding,
            )
        }

        OldScreenSideEffect(filterViewModel)

        OldScreenSideEffect(model) {
            // This block runs with the model as receiver, so these subscribe calls and eventFlow,
            // pageIndex and items all belong to the model. The emitted event value itself is
            // ignored: each emission reads the current pageIndex instead. Out-of-range indices,
            // including negatives, are dropped. The pipeline runs in uiScope, so it stops when
            // this composable leaves composition.
            subscribeDeletion()
            subscribeUpdate()
            subscribePolicyUpdates()
            subscribeUiEvents()
            subscribeAskMemo()

            // Scroll to emitted indices that lie within the current list
            eventFlow
                .map { pageIndex.value }
                .filter { index ->
                    index >= 0 && index < items.size
                }
                .onEach { index ->
                    state.scrollToItem(index)
                }
                .launchIn(uiScope)
        }

        // Run the first pending action once the screen is resumed
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            // Each resume starts a collector in the lifecycle owner's scope. That collector waits
            // for the first non-null action, invokes it and then completes because of take(1).
            model.scrollToIdFlow
                .filterNotNull()
                .take(1)
                .onEach { action ->
                    action.invoke()
                }
                .launchIn(lifecycleOwner.lifecycleScope)
        }
    }
}
