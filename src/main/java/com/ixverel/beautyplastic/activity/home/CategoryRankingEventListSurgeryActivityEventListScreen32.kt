package com.ixverel.beautyplastic.activity.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/* dispatches a vertical pre-scroll of offsetY as a fling */
internal fun eventListScreenPreScrollAction(
    nestedScrollDispatcher: NestedScrollDispatcher,
    density: Density,
    offsetY: MutableState<Dp>
): (() -> Unit) -> Unit =
    {
        nestedScrollDispatcher.dispatchPreScroll(
            Offset(0f, with(density) { offsetY.value.roundToPx() }.toFloat()),
            NestedScrollSource.Fling
        )
    }
