/*
 * Renders the ranking tab of the home screen: a header, a surgery/treatments switch, a row of
 * category chips and a ranked list of events. The chosen service type picks one of two category
 * view models. Its selected primary category is passed to the ranking view model through a
 * launched effect, so the ranking list follows whichever tab and chip are active. The ranking view
 * model supplies the rows, the refresh state and a version counter that decides when the row list
 * is copied again. Switching the tab or the chip also scrolls the shared list state back to the
 * top.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import network.ApiServiceFactory
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel
import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.component.RefreshableLazyColumn
import com.ixverel.beautyplastic.compose.component.item.EmptyListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.GarneRaListItem
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.home.RankingViewModel
import icons.IconResources
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R

/**
 * Horizontal inset in dp, applied to the surgery/treatments switch row.
 */
private const val HORIZONTAL_PADDING = 18
/**
 * The header tooltip closes itself after 10000 ms, which is 10 seconds.
 */
private const val TOOLTIP_DURATION_MILLIS = 10000L

/**
 * Takes its list state and chrome offset from the caller, so the scroll position and the top-bar
 * offset are owned outside this screen. chrome.reset() is called when the list reaches the top.
 */
@Composable
fun RankingScreen(
    viewModel: RankingViewModel,
    listState: LazyListState,
    chrome: HomeChromeScrollState,
) {
    // Refresh progress comes from here, while the rows come from viewModel.items through the
    // version counter below.
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // The event list is copied again whenever the view model bumps this version.
    val dataVersion by viewModel.counter
    // The list is copied only when dataVersion changes, so in-place edits to viewModel.items
    // stay hidden until the view model bumps the version.
    val rankingEvents = remember(dataVersion) { viewModel.items.toList() }
    // True only when the list holds exactly one element and that element is an Empty placeholder;
    // for example, [Empty] gives true, while [Event, Empty] gives false.
    val hasOnlyEmptyEvent = rankingEvents.size == 1 && rankingEvents.firstOrNull() is Empty
    // Saved across configuration changes and starts on SURGERY, so the chosen tab survives a
    // rotation.
    var serviceType by rememberSaveable { mutableStateOf(AppServiceType.Type.SURGERY) }

    val surgeryTabText = stringResource(R.string.surgery)
    val treatmentsTabText = stringResource(R.string.treatments)
    // Each service type gets its own keyed CategoryViewModel. Both are created on first
    // composition, so switching tabs keeps each tab's category selection instead of reloading it.
    val surgeryCategoryViewModel: CategoryViewModel = viewModel(
        key = "ranking_category_SURGERY",
        factory = CategoryViewModel.made(
            useCase = GetEventCategoryUseCase(
                apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            ),
            serviceType = AppServiceType.Type.SURGERY
        )
    )
    val treatmentsCategoryViewModel: CategoryViewModel = viewModel(
        key = "ranking_category_TREATMENTS",
        factory = CategoryViewModel.made(
            useCase = GetEventCategoryUseCase(
                apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            ),
            serviceType = AppServiceType.Type.TREATMENTS
        )
    )
    // Any type other than SURGERY falls back to the treatments view model.
    val currentCategoryViewModel = when (serviceType) {
        AppServiceType.Type.SURGERY -> surgeryCategoryViewModel
        else -> treatmentsCategoryViewModel
    }
    // Both states are collected at all times, so the inactive tab's state stays current and the
    // switch can swap it in right away.
    val surgeryState by surgeryCategoryViewModel.uiState.collectAsStateWithLifecycle()
    val treatmentsState by treatmentsCategoryViewModel.uiState.collectAsStateWithLifecycle()
    val currentState = when (serviceType) {
        AppServiceType.Type.SURGERY -> surgeryState
        else -> treatmentsState
    }
    // withIndex runs before the filter so each chip keeps its position in the full list. For
    // example, [all, A, B] becomes chips A and B carrying indices 1 and 2, and those indices are
    // what the view model's selectedIndices use.
    val categories = remember(currentState.categories) {
        currentState.categories.withIndex()
            .filterNot { (_, category) -> category.isAllCategory() }
    }
    val selectedCategory = remember(categories, currentState.selectedIndices) {
        // A missing PRIMARY entry counts as index 0. If that index belongs to a filtered-out
        // entry, no chip matches, and the first visible chip is used instead; in the example
        // above, index 0 resolves to A.
        val primarySelectedIndex = currentState.selectedIndices[CategoryLevel.PRIMARY] ?: 0
        categories.firstOrNull { it.index == primarySelectedIndex }?.value
            ?: categories.firstOrNull()?.value
    }

    // Runs again whenever the tab, the selected category id or the loaded flag changes. isLoaded
    // is passed along so the ranking view model receives the category only together with that
    // flag.
    LaunchedEffect(serviceType, selectedCategory?.id, currentState.isLoaded) {
        viewModel.setCategory(selectedCategory?.id, serviceType, currentState.isLoaded)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        // No load-more callback is passed, so the list is limited to whatever the view model
        // publishes. Pull-to-refresh calls viewModel.refresh().
        RefreshableLazyColumn(
            onLoadMore = null,
            onRefresh = { viewModel.refresh() },
            refreshing = uiState.isRefreshing,
            state = listState,
            onScrollTop = { chrome.reset() },
            contentPadding = PaddingValues(end = 14.dp, bottom = 72.dp),
            onTopOffset = { chrome.clampedOffset }
        ) {
            item { RankingHeader() }
            item { Spacer(Modifier.height(8.dp)) }
            item { Spacer(Modifier.height(16.dp)) }
            item {
                // The last argument is the selected switch index: 0 for SURGERY and 1 for every
                // other type.
                SwitchTabItemComponent(
                    Modifier.padding(horizontal = HORIZONTAL_PADDING.dp),
                    listOf(
                        SwitchTabItem(
                            surgeryTabText,
                            SemanticColorToken.Content.Neutral.default,
                            SemanticColorToken.Content.Neutral.soft
                        ),
                        SwitchTabItem(
                            treatmentsTabText,
                            SemanticColorToken.Content.Neutral.default,
                            SemanticColorToken.Content.Neutral.soft
                        )
                    ),
                    if (serviceType == AppServiceType.Type.SURGERY) 0 else 1
                ) { index ->
                    val selectedType = if (index == 0) {
                        AppServiceType.Type.SURGERY
                    } else {
                        AppServiceType.Type.TREATMENTS
                    }
                    // The click is logged only when the tab actually changes. The state assignment
                    // and the scroll below run even when the current tab is tapped again.
                    if (selectedType != serviceType) {
                        EventTracker.logRankingServiceTabClick(if (index != 0) treatmentsTabText else surgeryTabText)
                    }
                    serviceType = selectedType
                    // scrollToItem suspends, so it runs in the remembered scope rather than
                    // directly in the click callback.
                    scope.launch { listState.scrollToItem(0) }
                }
            }
            // The chip row and its spacers appear only when at least one category is left after
            // filtering; otherwise a single 20 dp gap stands in for them.
            if (categories.isNotEmpty()) {
                item { Spacer(Modifier.height(12.dp)) }
                item {
                    BubbleTabBlockComponent(
                        type = BubbleTab.Type.CHIP,
                        colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                        bubbleType = BubbleTab.BubbleType.OUTLINE,
                        legacyColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                        legacyBubbleType = BubbleTab.BubbleType.FILL,
                        tabs = categories.map { (_, category) ->
                            BubbleTabItemModel(category.name ?: "", category.id == selectedCategory?.id)
                        },
                        onTabClick = onClick@{ index ->
                            val indexedCategory = categories.getOrNull(index) ?: return@onClick
                            // The chip index is a position in the filtered list, while
                            // indexedCategory.index is the position in the full list. A click on
                            // the chip that is already selected is not logged.
                            if (indexedCategory.value.id != selectedCategory?.id) {
                                EventTracker.logRankingCategoryClick(indexedCategory.value.name ?: "")
                            }
                            // Sends the full-list index as PRIMARY and resets SECONDARY and
                            // TERTIARY to 0. The new selection then comes back through uiState and
                            // reaches the launched effect above.
                            currentCategoryViewModel.updateSelectedIndices(
                                mapOf(
                                    CategoryLevel.PRIMARY to indexedCategory.index,
                                    CategoryLevel.SECONDARY to 0,
                                    CategoryLevel.TERTIARY to 0
                                )
                            )
                            scope.launch { listState.scrollToItem(0) }
                        }
                    )
                }
                item {
                    Spacer(
                        Modifier.height(
                            if (hasOnlyEmptyEvent) {
                                Spacing.TO_EMPTY_CELL.height.dp
                            } else {
                                Spacing.BUBBLE_TAB_TO_LIST.height.dp
                            }
                        )
                    )
                }
            } else {
                item { Spacer(Modifier.height(20.dp)) }
            }
            // The rank starts at 1 for the first row. An Empty row also takes up an index, but
            // RankingItem shows no rank for it.
            itemsIndexed(rankingEvents) { index, item ->
                RankingItem(item, index + 1, dataVersion)
            }
            item { Spacer(Modifier.height(40.dp)) }
        }
    }

    OldScreenSideEffect(viewModel) { reloadList() }
}

/**
 * Builds the header model from four string resources and draws it as an extra-large section header
 * with an info icon and a tooltip.
 */
@Composable
private fun RankingHeader() {
    val subtitle = stringResource(R.string.ranking_header_subtitle)
    val title = stringResource(R.string.ranking_header_title)
    val tooltipTitle = stringResource(R.string.ranking_header_tooltip_title)
    val tooltipMessage = stringResource(R.string.ranking_header_tooltip_message)
    // Keyed on the four strings, so the model is rebuilt only when the resolved text changes, as
    // after a locale change.
    val model = remember(subtitle, title, tooltipTitle, tooltipMessage) {
        SectionHeaderBarModel(
            size = SectionHeaderBar.Size.X_LARGE,
            title = title,
            subText = subtitle,
            iconId = IconResources.info,
            tooltipTitle = tooltipTitle,
            tooltipDescription = tooltipMessage,
            tooltipAutoDismissMillis = TOOLTIP_DURATION_MILLIS
        )
    }
    SectionHeaderBarItemComponent(model)
}

/**
 * Only Event and Empty models are drawn; any other Model type draws nothing. The rank is shown
 * only for events.
 */
@Composable
private fun RankingItem(model: Model, rank: Int, dataVersion: Int) {
    // dataVersion is passed in only so it can serve as part of the key for event rows.
    when (model) {
        is Event -> {
            // Keying on dataVersion recreates the tracker after each data refresh, and an impression
            // is logged every time the item becomes visible again.
            key(dataVersion, model) {
                // The impression handler runs each time the tracker reports the row as visible,
                // not just the first time, so one event can log many impressions while it scrolls
                // in and out.
                VisibilityTracker(
                    onVisibilityChanged = { visible ->
                        if (visible) {
                            model.invokeImpressionHandler()
                        }
                    },
                ) {
                    // The row content is drawn inside the tracker, so its visibility is what the
                    // tracker reports.
                    GarneRaListItem(model, rank)
                }
            }
        }

        is Empty -> EmptyListSmallItemComponent(model, SemanticColorToken.Content.Neutral.default, 20.dp)

        else -> Unit
    }
}

// The "0" category and the all-category entry are not shown as chips.
private fun FavoriteCategory.isAllCategory(): Boolean = id == "0" || (id != null && id == parentId)
