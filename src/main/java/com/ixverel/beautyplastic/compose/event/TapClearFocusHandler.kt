/*
 * Wraps a FocusManager so that a pointerInput block can call invoke() to clear focus on each tap
 * until the gesture scope is cancelled.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Clears the current focus when the content is tapped.
 */
internal class TapClearFocusHandler(
    private val focus: FocusManager
) {
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                focus.clearFocus()
            }
        )
    }
}
