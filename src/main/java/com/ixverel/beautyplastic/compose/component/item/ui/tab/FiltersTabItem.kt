/*
 * Draws a horizontally scrollable row of filter buttons, one per FilterType tab, between two equal
 * spacers. Selected filters are grouped by key once. Each tab then gathers the filters for its own
 * keys and uses its subtype to work out its label and highlight. A click reports the tab's list
 * position and the tab itself, leaving selection state to the caller.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.FilterButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

@Composable
fun FiltersTabItemComponent(
    tabs: List<FilterType>,
    selectedFilters: List<FilterDataV6>,
    onTabClick: (position: Int, tab: FilterType) -> Unit,
    firstSpacerWidth: Dp = 12.dp,
    tabSpacing: Dp = 6.dp,
    verticalPadding: Dp = 8.dp
) {
    val scrollState = rememberScrollState()
    // Grouping by key lets each tab collect its filters with map lookups, and filters sharing a
    // key keep their original order.
    val selectedFiltersMap = selectedFilters
        .groupBy { it.key }

    // Background and padding are applied before horizontalScroll, so they stay put while the
    // content scrolls. spacedBy also adds tabSpacing after the leading spacer, so by default the
    // first tab starts 12 + 6 = 18dp in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.babiColorScheme.containerCommon1)
            .padding(vertical = verticalPadding)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(tabSpacing),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(firstSpacerWidth))

        tabs.forEachIndexed { index, tab ->

            val filtersOfTab =
                tab.keys.flatMapTo(mutableListOf()) { key ->
                    selectedFiltersMap[key] ?: emptyList()
                }

            // Keying remember on the callback, index and tab keeps one lambda across
            // recompositions, so the button doesn't get a new onClick on every pass.
            val onClick = remember(onTabClick, index, tab) { { onTabClick(index, tab) } }

            val tabText =
                if (tab is FilterType.ScreenProvider)
                    // The count appears only from two filters up: three matches give the name, a
                    // space and 3, while one match gives the bare name.
                    tab.name + if (filtersOfTab.size > 1) " " + filtersOfTab.size else ""
                else if (tab is FilterType.EditableText) {
                    // The fallback label is Sort's DEFAULT text when this tab is a Sort that
                    // offers the DEFAULT type. Otherwise it
                    // is the tab's own text. A selected filter's historyName always overrides it.
                    val defaultText =
                        if (tab is FilterType.Sort && tab.types.any { type -> type.key == FilterType.Sort.Type.DEFAULT.key })
                            FilterType.Sort.Type.DEFAULT.text
                        else tab.text
                    // The first matching filter in selectedFilters wins, and a match with a null
                    // historyName still falls back to defaultText.
                    selectedFilters.firstOrNull { filter -> tab.keys.contains(filter.key) }?.historyName ?: defaultText
                }
                else tab.name.orEmpty()

            // EditableText is matched first, so such a tab is never highlighted even if it also
            // fits a later branch. EventOption needs a filter whose historyName equals the tab
            // name, and ValueFilter also needs an equal value.
            val isTabSelected = when (tab) {
                is FilterType.EditableText -> false
                is FilterType.EventOption ->
                    filtersOfTab.isNotEmpty() && filtersOfTab.any { it.historyName == tab.name }
                is FilterType.ValueFilter ->
                    filtersOfTab.isNotEmpty() && filtersOfTab.any { it.historyName == tab.name && it.value == tab.value }
                is FilterType.ScreenProvider ->
                    filtersOfTab.isNotEmpty()
                else -> false
            }

            FilterButtonUnitComponent(
                onClick = onClick,
                tabText,
                selected = isTabSelected,
                imageUrl = "",
                iconRes = tab.icon
            )
        }

        Spacer(modifier = Modifier.width(firstSpacerWidth))
    }
}

@Preview(showBackground = true)
@Composable
fun FiltersTabItemPreview() {
    val tabs =
        listOf<FilterType>(FilterType.Sort(emptyList()), FilterType.LocationFilter(), FilterType.PriceFilter())

    PreviewColumn(
        {},

        {
            // With no selected filters every branch yields false, so all tabs show unselected. The
            // empty Sort offers no DEFAULT type, so its label is its own text.
            FiltersTabItemComponent(tabs, emptyList(), { _, _ -> })
        }
    )
}
