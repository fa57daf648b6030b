/*
 * Forwards every nonzero vertical pre-scroll delta to modifiedHeightDp and to modifiedCallback,
 * and consumes none of the scroll. expand and collapse overwrite the same state with the largest
 * Int value or zero.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.dp

class BottomFabScrollConnection(
    val modifiedCallback: (modifiedHeight: Float) -> Unit
) : NestedScrollConnection {

    val modifiedHeightDp = mutableStateOf(0.dp)

    fun expand() {
        modifiedHeightDp.value = Int.MAX_VALUE.dp
    }

    fun collapse() {
        modifiedHeightDp.value = 0.dp
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {

        // Dp equality compares the float values, so both 0f and -0f deltas leave the state and the
        // callback untouched.
        if (available.y.dp == (-0f).dp) return super.onPreScroll(available, source)

        modifiedHeightDp.value = available.y.dp
        // The callback gets the raw float delta, not the Dp value.
        modifiedCallback(available.y)

        return super.onPreScroll(available, source)
    }
}
