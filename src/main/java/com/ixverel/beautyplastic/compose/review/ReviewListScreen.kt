/*
 * Builds the review list screen from three view models: ReviewListViewModel holds the list and
 * page state, CategoryViewModel the category tabs, and FilterViewModel the filter tabs. Keyed
 * effects carry the category and filter selections into the list model, and a pending scheme into
 * the category selection. Two collapsing headers sit over DataListView, each sized by its own
 * nested scroll connection, with a create-review FAB pinned to the bottom; tab clicks and refresh
 * expand all three connections. Side effects start the list model's subscriptions, run each
 * tracking action it emits while the screen is started, and run the latest one again on resume.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Draws nothing and registers no effects when viewModel is null. The categories come from
 * categoryViewModel and the filters from filterViewModel; both selections are handed to the list
 * view model. A scheme in receivedScheme selects its category once the categories are loaded.
 * eventFlowTransform, when given, wraps the tracking-event flow before it is collected.
 */
@Composable
fun ReviewListScreen(
    viewModel: ReviewListViewModel?,
    categoryViewModel: CategoryViewModel,
    filterViewModel: FilterViewModel,
    state: LazyListState = rememberLazyListState(),
    receivedScheme: MutableStateFlow<String>? = null,
    activityResultLauncher: ActivityResultLauncher<Intent>,
    eventFlowTransform: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    // The early return comes before every remember call and effect, so if the model becomes null
    // later, the remembered connections and scope below are dropped and built again when it comes
    // back.
    val screenModel = viewModel ?: return
    // Collected with collectAsState, so the list model's state keeps updating while the screen is
    // stopped, whereas the category and filter states below pause below STARTED.
    val uiState by screenModel.uiState.collectAsState()
    val categoryState by categoryViewModel.uiState.collectAsStateWithLifecycle()
    val filterState by filterViewModel.uiState.collectAsStateWithLifecycle()
    val writeResultLauncher = activityResultLauncher

    // A new category selection reloads the filters for the deepest category and the list for the
    // whole selection.
    LaunchedEffect(categoryState.categories, categoryState.selectedCategories) {
        filterViewModel.onCategoryChanged(categoryState.selectedCategories.deepest)
        screenModel.setCategory(categoryState.selectedCategories)
    }

    // Relaunches only when the selected filters change by equality.
    LaunchedEffect(filterState.selectedFilters) {
        screenModel.setFilters(filterState.selectedFilters)
    }

    // The scheme's category is selected once the categories are loaded; clearing the scheme keeps
    // a later reload from selecting it again.
    LaunchedEffect(categoryState.categories) {
        // The scheme value is read when the effect launches rather than observed, and a null flow
        // reads as empty.
        val scheme = receivedScheme?.value.orEmpty()
        // Example: categories are empty on first composition, so it returns; when they load, the
        // key changes, the effect relaunches and the scheme is applied. A scheme set later while
        // categories stay unchanged waits for their next change.
        if (scheme.isEmpty() || categoryState.categories.isEmpty()) return@LaunchedEffect
        // The list model maps the scheme to a category id, which is then selected in
        // categoryViewModel.
        categoryViewModel.selectCategory(screenModel.categoryIdFrom(scheme))
        receivedScheme?.value = ""
    }
    // Tied to this composition, so the event collection launched in it stops when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // remember has no key, so the connection keeps the first state it was given even if a
    // different LazyListState is passed later.
    val exitScrollConnection = remember { ExitUntilCollapsedScrollConnection(state) }
    val enterAlwaysScrollConnection = remember { EnterAlwaysScrollConnection() }
    // Built with an empty callback; in this screen its height is used only by BottomFabBox.
    val bottomFabScrollConnection = remember { BottomFabScrollConnection {} }

    // Only SURGERY pages get the plastic-surgery colors; every other type falls to the
    // skin-treatment ones. Used for tab badges, while checked tabs use currentLabel.
    val currentContainer = when (uiState.pageState.type) {
        AppServiceType.Type.SURGERY -> MaterialTheme.babiColorScheme.containerPlasticSurgery9
        else -> MaterialTheme.babiColorScheme.containerSkinTreatment9
    }

    val currentLabel = when (uiState.pageState.type) {
        AppServiceType.Type.SURGERY -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
        else -> MaterialTheme.babiColorScheme.labelSkinTreatment9
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // All three connections wrap the list, so each sees its scroll events and changes its own
    // height: the category header, the filter header and the FAB.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(exitScrollConnection)
            .nestedScroll(enterAlwaysScrollConnection)
            .nestedScroll(bottomFabScrollConnection)
    ) {
        Column {
            // First header: its height follows exitScrollConnection, and it stays empty when the
            // page hides categories.
            CollapsingHeaderBox(
                exitScrollConnection.modifiedHeightDp,
                state
            ) {
                Column {
                    if (uiState.pageState.isShowCategories) {
                        // Only the PRIMARY level index is shown and updated here, defaulting to
                        // tab 0. A click stores the index, expands all three connections so both
                        // headers and the FAB reappear, then tells the hosting context about the
                        // category if it implements OnCategoryChangedListener; an index past the
                        // end of the list skips that call.
                        CategoriesTabItemComponent(
                            tabs = categoryState.categories.map {
                                // A missing name or image becomes an empty string; the badge text
                                // falls back to the category title when there is no badge or its
                                // text is null, so a category with a title and no badge shows its
                                // title.
                                CategoriesTabItem(
                                    text = it.name.orEmpty(),
                                    imageUrl = it.imageUrl.orEmpty(),
                                    checkedColor = currentLabel,
                                    isFavorite = it.isFavorite,
                                    badgeText = it.badge?.text
                                        ?: it.title,
                                    badgeTextColor = it.badge?.getTextColorValue(),
                                    badgeColor = currentContainer,
                                    badgeIcon = it.badge?.icon,
                                )
                            },
                            selectedTabIndex = categoryState.selectedIndices[CategoryLevel.PRIMARY] ?: 0,
                            onTabClick = { categoryIndex ->
                                categoryViewModel.updateSelectedIndices(mapOf(CategoryLevel.PRIMARY to categoryIndex))
                                exitScrollConnection.expand()
                                enterAlwaysScrollConnection.expand()
                                bottomFabScrollConnection.expand()

                                categoryState.categories.getOrNull(categoryIndex)?.let {
                                    (context as? OnCategoryChangedListener)?.onCategoryChanged(it)
                                }
                            },
                        )
                    }
                }
            }
            // Second header, sized separately by enterAlwaysScrollConnection, so it can show or
            // hide apart from the category header.
            CollapsingHeaderBox(
                enterAlwaysScrollConnection.modifiedHeightDp,
                state
            ) {
                // Filters that pick their value on their own screen open the bottom sheet; the
                // others open the shared filter sheet.
                FiltersTabItemComponent(
                    filterState.allFilters,
                    filterState.selectedFilters,
                    { _, filterType ->
                        if (filterType is FilterType.ScreenProvider) {
                            filterViewModel.openFilterBottomSheet(filterType)
                        } else {
                            filterViewModel.openFilterSheet(context, filterType)
                        }
                    },
                )
            }


            // Passed as DataListView's refreshing flag.
            val dataListInitializeState = screenModel.composeRefreshState
            // The icon and no-result title are passed as the list's empty items, and they are
            // rebuilt on each recomposition because they are not remembered.
            val emptyComponents = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_review_result)
            )
            // A delegated State read, so a change in dataListState recomposes this part; toInt
            // converts the count to the Int that DataListView takes.
            val listCount by screenModel.dataListState

            // onRefresh restores the same three connections as a category click, so the
            // headers and FAB reappear together.
            DataListView(
                viewModel = screenModel,
                state = state,
                refreshing = dataListInitializeState,
                emptyItems = emptyComponents,
                dataListState = listCount.toInt(),
                onRefresh = {
                    exitScrollConnection.expand()
                    enterAlwaysScrollConnection.expand()
                    bottomFabScrollConnection.expand()
                }
            )
        }

        // The FAB is removed from composition, not just hidden, while uploadingState is true.
        if (!uiState.pageState.uploadingState) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                BottomFabBox(
                    modifiedHeight = bottomFabScrollConnection.modifiedHeightDp,
                ) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 20.dp)
                    ) {
                        // A new CreateReviewButtonClick is built on each recomposition, capturing
                        // screenModel and the caller's result launcher.
                        FabButtonUnitComponent(
                            fabList = listOf(
                                FabButton(
                                    onClick = CreateReviewButtonClick(
                                        model = screenModel,
                                        writeResultLauncher = writeResultLauncher
                                    ),
                                    text = "시술후기 쓰기",
                                    icon = R.drawable.ic_write_wh_xs
                                )
                            ),
                        )

                    }
                }
            }
        }
    }

    // Attaches the filter view model's screen side effects (its filter sheets) with no extra setup.
    OldScreenSideEffect(filterViewModel)

    // The favorite categories, and their reload after a change, belong to categoryViewModel.
    OldScreenSideEffect(screenModel) {
        // The subscriptions start inside the side-effect block, before the tracking flow below is
        // collected.
        screenModel.subscribeUpdate()
        screenModel.subscribeDeletion()
        screenModel.subscribeReporting()
        screenModel.subscribeUpdateReviewPolicy()

        // Without a transform the raw tracking flow is collected.
        val currentFlow =
            eventFlowTransform?.invoke(screenModel.emitChannel) ?: screenModel.emitChannel
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and collects
        // again each time it returns there; null actions are dropped, and each action runs on the
        // collecting coroutine in coroutineScope.
        currentFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { it() }
            .launchIn(coroutineScope)
    }

    // On resume, run the last tracking event of the flow
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The flow never completes, so the last event is read from its replay cache. If nothing
        // was emitted yet, nothing runs. Launched in lifecycleScope, so the job is cancelled on
        // destroy.
        lifecycleOwner.lifecycleScope.launch {
            // Reads emitChannel directly, so eventFlowTransform is not applied to this action.
            screenModel.emitChannel.replayCache.lastOrNull()?.let { action ->
                action.invoke()
            }
        }
    }
}
