/*
 * Renders a horizontal strip of toggleable tabs, optionally preceded by a subject label and a
 * vertical divider, where selected tabs move to the front and slide to their new slots.
 * SelectableTabUnit turns the caller's selected and disabled sets into key sets, reorders items
 * with sortSelectableTabItems, and draws each item through SelectableTabAtom. Each atom's
 * placement is animated by animatePlacement, which reads the item's lookahead position inside a
 * LookaheadScope together with the shared ScrollState of the scrolling row. Toggling an atom
 * builds a new selection with toggleSelectableTabItem and passes it to onSelectedChange. The
 * widget keeps no selection of its own, so the caller must feed the result back in as selected.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DeferredTargetAnimation
import androidx.compose.animation.core.ExperimentalAnimatableApi
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.layout.approachLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.zIndex
import com.pritalix.com.core.ui.annotation.UnitComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Draws one tab: its label, followed by a spacer and a tinted icon only while checked, so a
 * checked tab is wider than an unchecked one. The whole row is the toggle target and shows no
 * ripple or indication. When isDisabled is true it ignores taps, and onCheckedChange receives the
 * negation of isChecked.
 */
@Composable
private fun SelectableTabAtom(
    label : String,
    isChecked : Boolean,
    isDisabled : Boolean,
    textStyle : TextStyle,
    textColor : Color,
    iconRes : Int,
    iconSize : Dp,
    iconSpacing : Dp,
    backgroundColor : Color,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
            )
            .toggleable(
                value = isChecked,
                interactionSource = null,
                indication = null,
                enabled = !isDisabled,
                role = Role.Tab,
                onValueChange = onCheckedChange,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = textColor,
            maxLines = 1,
            style = textStyle,
        )

        if (isChecked) {
            Spacer(Modifier.width(iconSpacing))
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = textColor,
            )
        }
    }
}

private val SelectableTabEasing = CubicBezierEasing(0.25f, 1f, 0.5f, 1f)
private const val SELECTABLE_TAB_ANIMATION_MILLIS = 280
/**
 * Tween of SELECTABLE_TAB_ANIMATION_MILLIS milliseconds along SelectableTabEasing, typed for
 * IntOffset so it can drive item placement offsets.
 */
internal val SelectableTabPlacementSpec: TweenSpec<IntOffset> =
    tween(
        SELECTABLE_TAB_ANIMATION_MILLIS,
        easing = SelectableTabEasing
    )

/**
 * Animates the item's placement towards its lookahead position, taking the horizontal scroll into account.
 */
@OptIn(ExperimentalAnimatableApi::class)
private fun Modifier.animatePlacement(
    lookaheadScope: LookaheadScope,
    scrollState: ScrollState,
    animation: DeferredTargetAnimation<IntOffset, AnimationVector2D>,
    placementTarget: SelectableTabPlacementTarget,
    coroutineScope: CoroutineScope,
): Modifier = with(lookaheadScope) {
    // Measurement never approaches: the item takes its lookahead size at once, and only its
    // position is animated. The placement check passes placementTarget.resolve four things: the
    // lookahead position relative to the scope root, the item width, and a scroll window from
    // scrollState.value to value plus maxValue. It pushes the resolved target into the animation
    // and reports progress until the animation is idle, which keeps approachMeasure running each
    // frame.
    this@animatePlacement.approachLayout(
        isMeasurementApproachInProgress = { false },
        isPlacementApproachInProgress = { lookaheadCoordinates ->
            val scrollOffset = scrollState.value
            val maxScrollOffset = scrollState.value + scrollState.maxValue

            val (targetOffset, spec) = placementTarget.resolve(
                target = lookaheadScopeCoordinates
                    .localLookaheadPositionOf(lookaheadCoordinates)
                    .round(),
                width = lookaheadCoordinates.size.width,
                viewportStart = scrollOffset,
                viewportEnd = maxScrollOffset,
                animation = animation
            )
            animation.updateTarget(targetOffset, coroutineScope, spec)
            !animation.isIdle
        },
        approachMeasure = { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) {
                // Coordinates can be null in this placement pass. In that case the item is placed
                // at its layout slot without any shift, and no target is updated.
                val placementCoordinates = coordinates
                if (placementCoordinates == null) {
                    placeable.place(0, 0)
                    return@layout
                }
                // Resolves the target again from the current placement coordinates, so a scroll or
                // layout change since the approach check is taken into account.
                val (targetOffset, spec) = placementTarget.resolve(
                    target = lookaheadScopeCoordinates
                        .localLookaheadPositionOf(placementCoordinates)
                        .round(),
                    width = placeable.width,
                    viewportStart = scrollState.value,
                    viewportEnd = scrollState.value + scrollState.maxValue,
                    animation = animation
                )
                // updateTarget returns the animation's current value, which is the offset to show
                // in this frame.
                val animatedOffset = animation.updateTarget(targetOffset, coroutineScope, spec)
                // Current position of this item inside the lookahead scope
                val placementOffset = lookaheadScopeCoordinates
                    .localPositionOf(placementCoordinates, Offset.Zero)
                    .round()
                // Placement is relative to where layout has already put the item. For example, an
                // animated offset of (120, 0) and a current position of (200, 0) give place(-80,
                // 0), so the item is drawn at 120 in scope coordinates.
                placeable.place(animatedOffset - placementOffset)
            }
        },
    )
}

/**
 * Moves items whose key is selected to the front. partition keeps the original relative order in
 * both groups, so for A, B, C, D with selected keys {C, A} the result is A, C, B, D. Keys absent
 * from items are ignored, and an empty selection returns the items in their original order.
 */
fun sortSelectableTabItems(
    items: List<SelectableTabItem>,
    selectedKeys: Set<String>,
): List<SelectableTabItem> {
    val (selected, unselected) = items.partition { it.key in selectedKeys }
    return selected + unselected
}

/**
 * Returns a new selection with the item added or removed, comparing by key rather than by item
 * equality. Selecting when an entry with the same key is already present returns the input set
 * unchanged. Deselecting drops every entry with that key and returns a new mutable set even if
 * nothing matched.
 */
fun toggleSelectableTabItem(
    selected: Set<SelectableTabItem>,
    item: SelectableTabItem,
    select: Boolean,
): Set<SelectableTabItem> {
    return if (select) {
        if (selected.any { it.key == item.key }) selected else selected + item
    } else {
        selected.filterTo(mutableSetOf()) { it.key != item.key }
    }
}

/**
 * Lays out a fixed-height column: a content row holding the optional subject section and a
 * horizontally scrolling item row, then a bottom divider. Items are matched by key throughout, so
 * two items sharing a key count as one for selection, disabled state and animation.
 */
@UnitComponent(
    message = "SelectableTabUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.",
)
@OptIn(ExperimentalAnimatableApi::class)
@Composable
fun SelectableTabUnit(
    // Container
    height: Dp,
    backgroundColor: Color,
    horizontalPadding: Dp,
    // Section - subject
    subjectText: String?,
    subjectTextStyle: TextStyle,
    subjectTextColor: Color,
    // Divider - subject
    dividerWidth: Dp,
    dividerHeight: Dp,
    dividerIndent: Dp,
    dividerColor: Color,
    subjectEndPadding: Dp,
    // Section - items
    items: List<SelectableTabItem>,
    selected: Set<SelectableTabItem>,
    disabled: Set<SelectableTabItem>,
    itemsStartPadding: Dp,
    itemSpacing: Dp,
    // Item - default
    selectableTextStyle: TextStyle,
    selectableTextColor: Color,
    // Item - selected
    selectTextStyle: TextStyle,
    selectTextColor: Color,
    // Item - disabled
    disabledTextStyle: TextStyle,
    disabledTextColor: Color,
    // Item - icon
    itemIconRes: Int,
    iconSize: Dp,
    iconSpacing: Dp,
    // Container divider
    bottomDividerColor: Color,
    onSelectedChange: (Set<SelectableTabItem>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Disabled wins over selected: a key in both sets is dropped from effectiveSelectedKeys. Such
    // an item renders as disabled, is not moved to the front and shows no icon.
    val disabledKeys = remember(disabled) { disabled.mapTo(HashSet()) { it.key } }
    val effectiveSelectedKeys =
        remember(selected, disabledKeys) { selected.mapTo(HashSet()) { it.key }.apply { removeAll(disabledKeys) } }
    // Recomputed only when items or the effective key set change. remember compares its keys with
    // equals, so a new set with the same contents keeps the existing order.
    val orderedItems = remember(items, effectiveSelectedKeys) { sortSelectableTabItems(items, effectiveSelectedKeys) }
    val scrollState = rememberScrollState()

    // Keys whose selection state changed since the previous composition; these are drawn above the others
    val effectiveHolder = remember { SelectedKeysHolder(effectiveSelectedKeys) }
    // Symmetric difference between the previous and current effective keys: old {a, b} and new {b,
    // c} give {a, c}. The holder starts with the first set, so nothing counts as moving on first
    // composition. The block reruns only when the set's contents change, so these keys stay raised
    // until the next selection change.
    val movingKeySet = remember(effectiveSelectedKeys) {
        val old = effectiveHolder.value
        effectiveHolder.value = effectiveSelectedKeys
        (old - effectiveSelectedKeys) + (effectiveSelectedKeys - old)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(color = backgroundColor),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The subject section, including its leading horizontalPadding spacer and vertical
            // divider, appears only when subjectText is non-null. Otherwise the item row itself
            // starts with horizontalPadding.
            if (subjectText != null) {
                Spacer(Modifier.width(horizontalPadding))

                Text(
                    text = subjectText,
                    color = subjectTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = subjectTextStyle,
                )

                Spacer(Modifier.width(subjectEndPadding))

                VerticalDividerUnit(
                    dividerWidth,
                    dividerIndent,
                    dividerHeight,
                    dividerColor,
                )
            }

            // Takes the width left after the subject section and scrolls horizontally. Its
            // ScrollState is the same one animatePlacement reads for the viewport window.
            Row(
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxHeight()
                    .horizontalScroll(scrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The LookaheadScope lets each item's approachLayout read the position the new
                // order will give it before the item is drawn there.
                LookaheadScope {
                    Row(
                        modifier = Modifier
                            .padding(
                                start = if (subjectText != null) itemsStartPadding else horizontalPadding,
                                end = horizontalPadding,
                            ),
                        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // key(item.key) ties each item's remembered animation, placement target
                        // and coroutine scope to its key, so they follow the item when reordering
                        // moves it. Without it they would stay with the slot index.
                        orderedItems.forEach { item ->
                            key(item.key) {
                                val isOverlayItem = item.key in movingKeySet
                                val animation = remember { DeferredTargetAnimation(IntOffset.VectorConverter) }
                                val placementTarget = remember { SelectableTabPlacementTarget() }
                                val coroutineScope = rememberCoroutineScope()
                                // isChecked and isDisabled are never both true, because disabled
                                // keys were removed from effectiveSelectedKeys. The when branches
                                // below still check disabled first.
                                val isChecked = item.key in effectiveSelectedKeys
                                val isDisabled = item.key in disabledKeys

                                val itemTextStyle = when {
                                    isDisabled -> disabledTextStyle
                                    isChecked -> selectTextStyle
                                    else -> selectableTextStyle
                                }
                                val itemTextColor = when {
                                    isDisabled -> disabledTextColor
                                    isChecked -> selectTextColor
                                    else -> selectableTextColor
                                }

                                // Passing the container background makes each atom opaque, so an
                                // item raised by zIndex during its slide hides the one beneath it.
                                // The toggle callback works on the caller's selected set rather
                                // than the effective keys, so a selected item that is also
                                // disabled stays in the set passed to onSelectedChange.
                                SelectableTabAtom(
                                    label = item.label,
                                    isChecked = isChecked,
                                    isDisabled = isDisabled,
                                    textStyle = itemTextStyle,
                                    textColor = itemTextColor,
                                    iconRes = itemIconRes,
                                    iconSize = iconSize,
                                    iconSpacing = iconSpacing,
                                    backgroundColor = backgroundColor,
                                    onCheckedChange = { shouldSelect ->
                                        onSelectedChange(toggleSelectableTabItem(selected, item, shouldSelect))
                                    },
                                    modifier = Modifier
                                        .zIndex(if (isOverlayItem) 1f else 0f)
                                        .animatePlacement(
                                            this@LookaheadScope,
                                            scrollState,
                                            animation,
                                            placementTarget,
                                            coroutineScope
                                        ),
                                )
                            }
                        }
                    }
                }
            }
        }

        // Draws the bottom divider in bottomDividerColor below the weighted content row, at the
        // bottom of the fixed-height column.
        HorizontalDividerUnit(
            1.dp,
            0.dp,
            null,
            bottomDividerColor,
        )
    }
}
