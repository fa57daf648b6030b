/*
 * Mutable tracking state: the attached views, the listeners registered for each, the last
 * timestamp, point and snapshot, and a pending view list with a volatile scheduled flag that other
 * threads can read.
 */
package com.amplitude

import android.graphics.Point
import android.view.View

import curtains.WindowsKt

import java.util.ArrayList

class ViewTracker {
    val attachedViews = arrayListOf<View>()
    val listenersByView = hashMapOf<View, WindowListeners>()

    var lastTimestamp: Long? = null
    var currentView: ViewSnapshot? = null
    var lastPoint: Point? = null

    var pendingViews: ArrayList<View> = arrayListOf()
    @Volatile
    var scheduled = false

    /**
     * Removes the view from the list. When listeners are recorded for it, it also unregisters the
     * draw and layout listeners, removes the touch listener from WindowsKt.b for the stored
     * window, and forgets the entry.
     */
    fun removeView(view: View) {
        attachedViews.remove(view)
        listenersByView[view]?.let {
            view.viewTreeObserver.removeOnPreDrawListener(it.drawListener)
            view.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
            WindowsKt.b(it.window).remove(it.touchListener)
            listenersByView.remove(view)
        }
    }
}
