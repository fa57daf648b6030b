/*
 * Draws a two-pane region picker from the view model's state and turns row taps into LOCATIONS
 * filter callbacks. uiState is collected as Compose state, so each value the view model publishes
 * recomposes both panes. Left-pane taps call selectTab. Right-pane taps call selectRegion or
 * unselectRegion, and each callback hands back the regions that changed. Each of those regions is
 * converted with toFilterData and passed to the matching listener. Both listeners are optional; a
 * null one drops the callback.
 */
package com.ixverel.beautyplastic.fragment.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel

/**
 * The region filter: top-level regions on the left as tabs, the selected tab's regions on the
 * right as checkable rows. A region that becomes selected goes to filterListener, one that is
 * unselected to resetListener, both as LOCATIONS filters.
 */
@Composable
fun FavoriteRegionFilterScreen(
    viewModel: InnerFilterRegionComposeViewModel,
    filterListener: ((FilterDataV6) -> Unit)? = null,
    resetListener: ((FilterDataV6) -> Unit)? = null,
) {
    // collectAsState starts from the flow's current value, and each later emission recomposes
    // every reader of uiState, including the effect key below.
    val uiState by viewModel.uiState.collectAsState()

    // The first region's tab is opened once the list has loaded and no tab is open yet.
    LaunchedEffect(uiState.regions) {
        // The effect is keyed on the regions list, so this check runs again only when that list
        // changes. An empty list, or one where some tab is already marked selected, calls nothing.
        if (uiState.regions.isNotEmpty() && uiState.regions.none { it.isTabSelected }) {
            viewModel.selectTab(uiState.regions.first().id)
        }
    }

    Row(modifier = Modifier.fillMaxSize()) {
        // The left pane gets 40 percent of the row's width and the right pane 60 percent (weights
        // 0.4 and 0.6). Each LazyColumn fills the height and scrolls on its own.
        LazyColumn(modifier = Modifier.weight(0.4f).fillMaxHeight()) {
            // Tabs come from regionsForUi, while the effect above checks regions. The open tab is
            // shown only by bold text.
            items(uiState.regionsForUi) { region ->
                Text(
                    text = region.name,
                    fontWeight = if (region.isTabSelected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.selectTab(region.id) }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
        LazyColumn(modifier = Modifier.weight(0.6f).fillMaxHeight()) {
            // No key is passed to items, so rows are identified by their position in subRegions.
            items(uiState.subRegions) { region ->
                val onToggle = {
                    if (region.isSelected) {
                        // The branch follows region.isSelected from the state of this composition.
                        // Every region the callback reports gets its own resetListener call; the
                        // select branch below does the same with filterListener.
                        viewModel.unselectRegion(region) { removed ->
                            removed.forEach { resetListener?.invoke(it.toFilterData(FilterDataV6.Key.LOCATIONS)) }
                        }
                    } else {
                        viewModel.selectRegion(region) { selected ->
                            selected.forEach { filterListener?.invoke(it.toFilterData(FilterDataV6.Key.LOCATIONS)) }
                        }
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onToggle)
                        .padding(horizontal = 8.dp)
                ) {
                    // The checkbox and the whole row call the same onToggle, and the checkbox's
                    // new value is ignored, so the action always follows region.isSelected.
                    Checkbox(checked = region.isSelected, onCheckedChange = { onToggle() })
                    // A null name is shown as empty text.
                    Text(text = region.name.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
