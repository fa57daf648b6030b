/*
 * Shows the selected filter items as removable chips in a horizontal row or, when nothing is
 * selected and a label is given, a centred check-marked label. A LaunchedEffect keyed on the list
 * compares its ids with those from its previous run and scrolls the row to its last chip when any
 * id is new. Taps report the item's id through onRemoveItem, and the caller owns the list.
 */
package com.pritalix.android.ui.filter.component

import androidx.compose.animation.AnimatedVisibility
import icons.IconResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.filter4.SelectedChipItem
import app.resources2.ResourcePrimary
import app.badge.ButtonChipBlock
import block.DividerVerticalComponent

@Composable
fun SelectedChipsRow(
    selectedItems: List<SelectedChipItem>,
    label: String? = null,
    onRemoveItem: (String) -> Unit,
) {
    // Shared between the effect and the LazyRow, so the effect can drive the row's scrolling.
    val listState = rememberLazyListState()
    // Kept across recompositions and starts empty, so the first non-empty list counts as entirely
    // new and scrolls to its end.
    val previousIds = remember { mutableStateOf(emptySet<String>()) }

    // Scroll to the end when an item that was not selected before shows up
    LaunchedEffect(selectedItems) {
        val currentIds = selectedItems.map { label -> label.id }.toSet()
        // Example: previous ids {a, b} and current list [a, b, c] give {c}, so the row scrolls to
        // index 2. A removal to [a] gives an empty set and no scroll.
        val newIds = currentIds - previousIds.value

        if (newIds.isNotEmpty() && selectedItems.isNotEmpty()) {
            // Suspends until the animation ends. If the list changes meanwhile, the effect
            // restarts with the new list.
            listState.animateScrollToItem(selectedItems.lastIndex)
        }

        // Updated only after the comparison, so the next run compares against this list, removals
        // included.
        previousIds.value = currentIds
    }

    when {
        // The chip row takes precedence, and the label appears only when the list is empty.
        selectedItems.isNotEmpty() -> {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "선택됨",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.captionXsStrong,
                )
                Spacer(Modifier.width(12.dp))
                DividerVerticalComponent(
                    height = 12.dp,
                )

                // Chips are keyed by id, so ids must be unique within the list. Stable keys let
                // the row keep each remaining chip's identity when others are removed.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(
                        start = 12.dp,
                        end = 18.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        items(
                            count = selectedItems.size,
                            key = { selectedItems[it].id },
                        ) {
                            val item = selectedItems[it]
                            // The click passes the id captured for this chip rather than its
                            // index, so it still targets the right item if the list shifts.
                            ButtonChipBlock(
                                type = ButtonChip.Type.FILL,
                                size = ButtonChip.Size.MEDIUM,
                                colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                                text = item.label,
                                trailingIcon = IconResources.removeIcon,
                                onClick = { onRemoveItem(item.id) },
                            )
                        }
                    },
                )
            }
        }

        // An empty list with no label falls through to the else branch, which draws nothing
        // visible.
        label != null -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(ResourcePrimary.checkIcon()),
                    contentDescription = "check",
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Neutral.soft,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = label,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodySStrong,
                )
            }
        }

        else -> AnimatedVisibility(false) { Spacer(Modifier.height(0.dp)) }
    }
    // Added after every branch, so a 6 dp gap remains even when nothing else is drawn.
    Spacer(Modifier.height(6.dp))
}
