/*
 * Renders the search screen's attribute filters as rows of selectable chips. AttributeFilterHeader
 * fades and expands the block in whenever the state has rows, and places it in a container tied to
 * the top app bar scroll behavior. AttributeFilterRows turns each row's chips into tab items and
 * marks the state's selected and disabled tokens on them. User changes go back out as an attribute
 * id plus a token set. Selection lives only in AttributeFilterUiState, so a change shows only once
 * the caller updates that state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.unit.SelectableTabItem
import com.ixverel.beautyplastic.viewmodel.event.formatAttributeValue
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterChip
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterRow
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterUiState

import app.badge.SelectableTabBlockComponent
import app.badge.SelectableTabItemModel

import androidx.compose.material3.TopAppBarScrollBehavior

/**
 * Shows the attribute filter rows inside a collapsing container while the state has rows.
 * Each row is rendered as a selectable tab block.
 */
@Composable
fun AttributeFilterHeader(
    state: AttributeFilterUiState,
    scrollBehavior: TopAppBarScrollBehavior,
    onSelectionChange: (Int, Set<String>) -> Unit
) {
    // Exit is ExitTransition.None, so the block disappears at once when hasRows turns false, while
    // entry expands from the top and fades in.
    AnimatedVisibility(
        visible = state.hasRows,
        enter = expandVertically(
            expandFrom = Alignment.Top
        ) + fadeIn(initialAlpha = 0f),
        exit = ExitTransition.None
    ) {
        // The collapsing container receives the same scrollBehavior the caller passes in.
        CollapseContainerItem(
            scrollBehavior = scrollBehavior
        ) {
            AttributeFilterRows(
                state = state,
                onSelectionChange = onSelectionChange
            )
        }
    }
}

@Composable
fun AttributeFilterRows(
    state: AttributeFilterUiState,
    onSelectionChange: (Int, Set<String>) -> Unit,
    modifier: Modifier = Modifier
) {
    // This guard is repeated here so the composable renders nothing for an empty state when it is
    // used on its own, as in the preview.
    if (!state.hasRows) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row is keyed by attributeId, which keeps a row's remembered items and callback with
        // that attribute when rows are added, removed or reordered.
        state.rows.forEach { row ->
            key(row.attributeId) {
                // Items are rebuilt only when the row changes: the chip token becomes the item key
                // and the chip label is passed through formatAttributeValue.
                val items = remember(row) {
                    row.chips.map { chip ->
                        SelectableTabItemModel(
                            key = chip.token,
                            label = formatAttributeValue(chip.label)
                        )
                    }
                }

                // A missing map entry means nothing is selected or disabled in this row.
                val rawSelectedKeys = state.selected[row.attributeId] ?: emptySet()
                val disabledKeys = state.disabled[row.attributeId] ?: emptySet()

                // Filtering the items drops selected tokens that match no chip, so a selection of
                // {"18", "99"} on row 2 of the preview becomes {"18"}.
                val selectedKeySet = remember(items, rawSelectedKeys) {
                    items.filterTo(HashSet()) { item -> rawSelectedKeys.contains(item.key) }
                }

                val disabledSet = remember(items, disabledKeys) {
                    items.filterTo(HashSet()) { item -> disabledKeys.contains(item.key) }
                }

                // The callback is remembered per row and per onSelectionChange, so it keeps the
                // same identity across recompositions.
                val onChange = remember(onSelectionChange, row) {
                    { newSelection: Set<SelectableTabItem> ->
                        notifySelectionChange(onSelectionChange, row, newSelection)
                    }
                }

                // Keys reported by the component are matched back to this row's items, and any
                // unknown key is dropped. For example, {"17", "18"} on row 2 ends as
                // onSelectionChange(2, {"17", "18"}).
                SelectableTabBlockComponent(
                    items = items,
                    selected = selectedKeySet.mapTo(HashSet()) { it.key },
                    onSelectedChange = { keys -> onChange(items.filterTo(HashSet()) { it.key in keys }) },
                    disabledKeys = disabledSet.mapTo(HashSet()) { it.key }
                )
            }
        }
    }
}

/**
 * Converts the chosen items back to their token strings in a new HashSet and tags them with the
 * row's attribute id.
 */
private fun notifySelectionChange(
    onSelectionChange: (Int, Set<String>) -> Unit,
    row: AttributeFilterRow,
    selectedKeys: Set<SelectableTabItem>
) {
    onSelectionChange(row.attributeId, selectedKeys.mapTo(HashSet()) { it.key })
}

@Preview(showBackground = true)
@Composable
private fun AttributeFilterRowsPreview() {
    // Sample state with three rows: row 2 starts with "18" selected, row 3 has "22" disabled, and
    // row 1 has neither.
    val state = AttributeFilterUiState(
        rows = listOf(
            AttributeFilterRow(
                attributeId = 1,
                label = "샷",
                chips = listOf(
                    AttributeFilterChip(token = "11:100", label = "100"),
                    AttributeFilterChip(token = "11:300", label = "300"),
                    AttributeFilterChip(token = "11:600", label = "600"),
                    AttributeFilterChip(token = "11:800", label = "800"),
                )
            ),
            AttributeFilterRow(
                attributeId = 2,
                label = "종류",
                chips = listOf(
                    AttributeFilterChip(token = "17", label = "스탠다드"),
                    AttributeFilterChip(token = "18", label = "미니")
                )
            ),
            AttributeFilterRow(
                attributeId = 3,
                label = "수면마취",
                chips = listOf(
                    AttributeFilterChip(token = "21", label = "포함"),
                    AttributeFilterChip(token = "22", label = "미포함")
                )
            )
        ),
        selected = mapOf(
            2 to setOf("18")
        ),
        disabled = mapOf(
            3 to setOf("22")
        )
    )

    // The remembered callback does nothing and the state is fixed, so taps in the preview never
    // change the shown selection.
    AttributeFilterRows(
        state = state,
        onSelectionChange = remember { { _: Int, _: Set<String> -> } }
    )
}
