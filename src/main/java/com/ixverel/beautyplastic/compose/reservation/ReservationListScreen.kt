/*
 * Draws the reservation list screen: a top bar with a back action, a row of filter chips, and the
 * list for the selected filter. ReservationListScreen holds the selected filter in saveable state
 * and passes that state down to ReservationListContent. A chip click writes the new filter into
 * that state and then reports it through onFilterChanged. vmForTab turns the current filter into a
 * view model, and that view model feeds DataListView. When the list is empty, its button pushes a
 * prepayment event route through the same view model.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import resources.ResourceIds

import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel
import app.badge.NavigationBarComponent

import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationListFilter
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationListViewModel

@Composable
private fun ReservationListTab(
    model: ReservationListViewModel?,
) {
    // If vmForTab returns null for a filter, only the chip row is shown under the top bar.
    model?.let { viewModel ->
        DataListView(
            modifier = Modifier.fillMaxWidth(),
            viewModel = viewModel,
            dataListState = viewModel.dataListState.value,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(ResourceIds.reservation_list_empty_title),
                EmptyItem.EmptySubTitle(ResourceIds.reservation_list_empty_description),
                EmptyItem.EmptyActionButton(
                    text = stringResource(ResourceIds.reservation_list_empty_action),
                    btnColor = SemanticColorToken.Container.Neutral.default,
                    onClick = { openPrepaymentEvent(viewModel) },
                ),
            ),
        )
        OldScreenSideEffect(viewModel) { refresh() }
    }
}

@Composable
private fun ReservationListFilterTabs(
    filter: ReservationListFilter,
    onSelect: (ReservationListFilter) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        BubbleTabBlockComponent(
            mode = BubbleTab.Mode.TAB,
            type = BubbleTab.Type.CHIP,
            colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
            bubbleType = BubbleTab.BubbleType.OUTLINE,
            legacyColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
            legacyBubbleType = BubbleTab.BubbleType.FILL,
            tabs = ReservationListFilter.entries.map {
                // Chips follow the order of ReservationListFilter.entries, so the index from
                // onTabClick maps back to the same entry. Only the chip equal to the current
                // filter is marked selected.
                BubbleTabItemModel(
                    title = stringResource(it.labelRes),
                    isSelected = it == filter,
                )
            },
            onTabClick = { index -> onSelect(ReservationListFilter.entries[index]) },
        )
    }
}

@Composable
fun ReservationListScreen(
    onBackClick: () -> Unit = {},
    onFilterChanged: (ReservationListFilter) -> Unit = {},
    vmForTab: (ReservationListFilter) -> ReservationListViewModel?,
) {
    // The filter starts as ALL and survives configuration changes. onFilterChanged is not called
    // for this first value, only after a chip click.
    val selected = rememberSaveable { mutableStateOf(ReservationListFilter.ALL) }
    // The Scaffold's contentPadding is passed to the content, so the chips and list start below
    // the top bar.
    Scaffold(
        topBar = { ReservationListTopBar(onBackClick = onBackClick) },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { contentPadding ->
        ReservationListContent(
            selectedFilterState = selected,
            onFilterChanged = onFilterChanged,
            vmForTab = vmForTab,
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun ReservationListContent(
    selectedFilterState: MutableState<ReservationListFilter>,
    onFilterChanged: (ReservationListFilter) -> Unit,
    vmForTab: (ReservationListFilter) -> ReservationListViewModel?,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // Reading the state here makes this Column recompose on a chip click, so both the chips
        // and the list pick up the new filter.
        val filter = selectedFilterState.value
        // The local state changes first, so the visible tab switches even when onFilterChanged
        // does nothing, as its default does.
        ReservationListFilterTabs(
            filter = filter,
            onSelect = { newFilter ->
                selectedFilterState.value = newFilter
                onFilterChanged(newFilter)
            },
        )
        // vmForTab runs on every recomposition, so it is up to the caller whether the same view
        // model is reused for a filter.
        ReservationListTab(model = vmForTab(selectedFilterState.value))
    }
}

@Composable
private fun ReservationListTopBar(onBackClick: () -> Unit) {
    // statusBarsPadding keeps the bar clear of the system status bar.
    NavigationBarComponent(
        title = stringResource(ResourceIds.reservation_list_title),
        modifier = Modifier.statusBarsPadding(),
        onBackClick = onBackClick,
    )
}

/**
 * Called only from the empty-state button. It hands this in-app route to the view model's push.
 */
private fun openPrepaymentEvent(viewModel: ReservationListViewModel) {
    viewModel.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
}
