/*
 * Reports soft-keyboard visibility to the callback on every global layout pass. register() and
 * unregister() add and remove one shared listener, so the calls should be paired.
 */
package com.ixverel.beautyplastic.compose.component

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityObserver(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) {
    private val rootView: View = activity.window.decorView.findViewById(android.R.id.content)
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        // This is the height hidden below the visible frame. For example, a 2000 px root with a
        // frame bottom of 1200 gives 800, which is above the 300 px threshold, so the callback
        // gets true.
        val keypadHeight = screenHeight - r.bottom
        callback(keypadHeight > screenHeight * 0.15) // 15% 이상 높이 차이일 때만 인식
    }

    fun register() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun unregister() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
