package com.pritalix.com.core.ui.component.item

import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * Holds content that the scroll behavior folds away: its full height is the behavior's offset
 * limit, and the shown height shrinks by the behavior's current offset while the content slides up.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapseContainerItem(
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    CollapsingLayout(scrollBehavior, modifier, slideUp = true, content = content)
}

/**
 * The bottom counterpart of CollapseContainerItem: the shown height shrinks from the top edge, so
 * content anchored at the bottom of its parent slides down out of view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomCollapseContainerItem(
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    content: @Composable () -> Unit,
) {
    CollapsingLayout(scrollBehavior, modifier.background(backgroundColor), slideUp = false, content = content)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollapsingLayout(
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier,
    slideUp: Boolean,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
        val fullHeight = placeables.maxOfOrNull { it.height } ?: 0
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val state = scrollBehavior.state
        if (state.heightOffsetLimit != -fullHeight.toFloat()) {
            state.heightOffsetLimit = -fullHeight.toFloat()
        }
        val offset = state.heightOffset.roundToInt()
        val height = (fullHeight + offset).coerceIn(0, constraints.maxHeight)
        layout(width, height) {
            placeables.forEach { it.place(0, if (slideUp) offset else 0) }
        }
    }
}

/**
 * Shows the folded content again in full.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun TopAppBarScrollBehavior.expand() {
    state.heightOffset = 0f
    state.contentOffset = 0f
}

/**
 * Folds the content away completely.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun TopAppBarScrollBehavior.collapse() {
    state.heightOffset = state.heightOffsetLimit
}

/**
 * True while no part of the content is folded away.
 */
@OptIn(ExperimentalMaterial3Api::class)
val TopAppBarScrollBehavior.isExpanded: Boolean
    get() = state.heightOffset == 0f
