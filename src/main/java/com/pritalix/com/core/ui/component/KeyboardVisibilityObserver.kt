/*
 * Reports keyboard visibility on each global layout pass by comparing the visible window frame
 * with the root height. The same listener instance is added in register and removed in unregister.
 */
package com.pritalix.com.core.ui.component

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityObserver(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) {
    private val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = rootView.rootView.height
        val heightDiff = keyboardHeight - rect.bottom
        // A hidden span above 15% of the root height counts as open. For example, root 2000 px
        // with visible bottom 1400 px gives 600 > 300, so true.
        val keypadHeight = keyboardHeight * 0.15

        callback(heightDiff > keypadHeight)
    }

    fun register() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun unregister() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
