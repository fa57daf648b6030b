/*
 * Pointer-input handler that clears focus from whatever holds it each time the user taps the area
 * it is attached to.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class OnsitePaymentActivityComposeContent41(
    private val manager: FocusManager,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps waiting for gestures, so this call suspends while the pointer
        // input stays active.
        scope.detectTapGestures(
            onTap = object : Function1<Offset, Unit> {
                override fun invoke(it: Offset) {
                    manager.clearFocus()
                }
            },
        )
    }
}
