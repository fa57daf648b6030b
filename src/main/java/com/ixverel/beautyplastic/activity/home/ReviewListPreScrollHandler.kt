/*
 * Sends a vertical-only pre-scroll, sized by a Dp state, through a nested scroll dispatcher and
 * tagged as a fling.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class ReviewListPreScrollHandler(
    private val dispatcher: NestedScrollDispatcher,
    private val density: Density,
    private val offsetState: MutableState<Dp>
) : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) {
        // The Dp is read at call time and rounded to whole pixels: 8.dp at density 2.5 gives
        // Offset(0f, 20f). The consumed offset that is returned is discarded.
        dispatcher.dispatchPreScroll(
            Offset(
                0f,
                density.run { offsetState.value.roundToPx().toFloat() }),
            NestedScrollSource.Fling
        )
    }
}
