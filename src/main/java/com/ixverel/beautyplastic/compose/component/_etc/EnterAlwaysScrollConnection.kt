/*
 * Writes each vertical pre-scroll delta into modifiedHeightDp as a Dp without consuming any
 * scroll. expand and collapse overwrite that same state with the largest Int value or zero.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.dp

class EnterAlwaysScrollConnection() : NestedScrollConnection {

    val modifiedHeightDp = mutableStateOf(0.dp)

    fun expand() {
        modifiedHeightDp.value = Int.MAX_VALUE.dp
    }

    fun collapse() {
        modifiedHeightDp.value = 0.dp
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Only a zero delta from a drag is ignored. A zero delta from any other source still
        // writes 0.dp.
        if (available.y == 0f && source == NestedScrollSource.Drag) {

        } else {
            modifiedHeightDp.value = available.y.dp
        }
        return super.onPreScroll(available, source)
    }
}
