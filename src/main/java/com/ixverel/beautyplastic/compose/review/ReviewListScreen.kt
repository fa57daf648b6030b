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
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Draws nothing and registers no effects when viewModel is null. eventFlowTransform, when given,
 * wraps the tracking-event flow before it is collected.
 */
@Composable
fun ReviewListScreen(
    viewModel: ReviewListComposeViewModel?,
    state: LazyListState = rememberLazyListState(),
    writeResultLauncher: ActivityResultLauncher<Intent>,
    eventFlowTransform: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    // Returning here skips every effect below too, so no subscriptions are made for a null model.
    val screenModel = viewModel ?: return
    val uiState by screenModel.reviewListScreenUiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The three connections are remembered so their collapse offsets persist across recompositions
    // instead of resetting on each uiState change.
    val exitScrollConnection = remember { ExitUntilCollapsedScrollConnection(state) }
    val enterAlwaysScrollConnection = remember { EnterAlwaysScrollConnection() }
    val bottomFabScrollConnection = remember { BottomFabScrollConnection {} }

    // Only SURGERY gets the plastic-surgery colours; every other type falls back to skin
    // treatment.
    val currentContainer = when (uiState.pageState.type) {
        AppServiceType.Type.SURGERY -> MaterialTheme.babiColorScheme.containerPlasticSurgery9
        else -> MaterialTheme.babiColorScheme.containerSkinTreatment9
    }

    val currentLabel = when (uiState.pageState.type) {
        AppServiceType.Type.SURGERY -> MaterialTheme.babiColorScheme.labelPlasticSurgery9
        else -> MaterialTheme.babiColorScheme.labelSkinTreatment9
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // All three connections see the same nested scroll events; they drive the two header heights
    // and the FAB height below.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(exitScrollConnection)
            .nestedScroll(enterAlwaysScrollConnection)
            .nestedScroll(bottomFabScrollConnection)
    ) {
        Column {
            CollapsingHeaderBox(
                exitScrollConnection.modifiedHeightDp,
                state
            ) {
                Column {
                    if (uiState.pageState.isShowCategories) {
                        // On a category click all three connections are expanded, so the new
                        // category's list opens with both headers and the FAB visible. The host is
                        // told of the change only if the context implements
                        // OnCategoryChangedListener.
                        CategoriesTabItemComponent(
                            categoryList = uiState.pageCategory.categories.map {
                                // A missing name or image URL becomes an empty string, and the
                                // badge title falls back to the category title when there is no
                                // badge text.
                                CategoriesTabItem(
                                    title = it.name.orEmpty(),
                                    imageUrl = it.imageUrl.orEmpty(),
                                    mainLabel = currentLabel,
                                    isFavorite = it.isFavorite,
                                    badgeTitle = it.badge?.text
                                        ?: it.title,
                                    badgeTextColor = it.badge?.composeTextColor,
                                    backgroundColor = currentContainer,
                                    badgeIcon = it.badge?.icon,
                                )
                            },
                            selectedCategoryIndex = uiState.pageCategory.currentCategoryIndex,
                            clickAction = { categoryIndex ->
                                screenModel.selectCategoriesTab(
                                    index = categoryIndex,
                                    action = { _, selectedCategory ->
                                        exitScrollConnection.expand()
                                        enterAlwaysScrollConnection.expand()
                                        bottomFabScrollConnection.expand()

                                        (context as? OnCategoryChangedListener)?.onCategoryChanged(
                                            selectedCategory
                                        )
                                    })
                            },
                        )
                    }
                }
            }
            CollapsingHeaderBox(
                enterAlwaysScrollConnection.modifiedHeightDp,
                state
            ) {
                // The current selection is passed both as selectedFilters and as snapshotFilters.
                FiltersTabItemComponent(
                    uiState.pageFilter.allFilters,
                    uiState.pageFilter.selectedFilters,
                ) { _, filterType ->
                    screenModel.getFilterController().clickFilter(
                        filterType = filterType,
                        context = context,
                        allFilters = uiState.pageFilter.allFilters,
                        selectedFilters = uiState.pageFilter.selectedFilters,
                        snapshotFilters = uiState.pageFilter.selectedFilters,
                    )
                }
            }


            // emptyComponents is rebuilt on every recomposition; it shows the no-result icon and
            // title when the list has no items.
            val dataListInitializeState = screenModel.composeRefreshState
            val emptyComponents = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_review_result)
            )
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

        // The write button is hidden while an upload is in progress.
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

    // Subscriptions made here live in screenModel.compositeSubscription, so they end when it is
    // disposed.
    ScreenSideEffect(screenModel) {
        screenModel.subscribeUpdate()
        screenModel.subscribeDeletion()
        screenModel.subscribeReport()
        screenModel.subscribeUpdateReviewPolicy()

        screenModel.fetchFavoriteCategories()
        // On a favourite-category change the page category is cleared before refetching, so the
        // refetch starts from an empty category state.
        AppServiceType.favoriteCategoriesChanged.asObservable().subscribe {
            screenModel.clearPageCategory()
            screenModel.fetchFavoriteCategories()
        }.addDisposable(screenModel.compositeSubscription)

        // Without a transform the raw sendEventTracker flow is collected.
        val currentFlow =
            eventFlowTransform?.invoke(screenModel.getSendEventTracker()) ?: screenModel.getSendEventTracker()
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. Null events are
        // dropped and each remaining action runs once as it arrives.
        currentFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { it() }
            .launchIn(coroutineScope)
    }

    // On resume, run the last tracking event of the flow
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // lastOrNull returns only once the flow completes. If the flow is empty or its last value
        // is null, nothing runs. Launched in lifecycleScope, so the job is cancelled on destroy.
        lifecycleOwner.lifecycleScope.launch {
            screenModel.getSendEventTracker().lastOrNull()?.let { action ->
                action.invoke()
            }
        }
    }
}
