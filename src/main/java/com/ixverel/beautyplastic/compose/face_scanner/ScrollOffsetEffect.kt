/*
 * A suspending helper that animates the ScrollState to the offset read from offsetState through
 * getScrollOffsetState. It must be called from a coroutine.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

private suspend fun ScrollState.scrollToOffset(offsetState : MutableState<Int>) {
    animateScrollTo(offsetState.getScrollOffsetState())
}
