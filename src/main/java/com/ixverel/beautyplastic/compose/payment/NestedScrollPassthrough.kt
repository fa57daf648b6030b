package com.ixverel.beautyplastic.compose.payment

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// Consumes leftover fling scroll and velocity so flings inside the list don't move the sheet.
internal object NestedScrollPassthrough : NestedScrollConnection {
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Drag leftovers are not consumed, so they still reach the sheet. Only fling leftovers are
        // swallowed.
        return if (source == NestedScrollSource.Fling) {
            available
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Swallows all remaining velocity so the sheet never receives it.
        return available
    }
}
