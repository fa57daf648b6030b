package com.amplitude

import android.view.View

/**
 * Tracks pre-draw passes to decide when a view can be captured. One PreDraw listener is added per
 * ViewTreeObserver.
 */
internal class PreDrawTracker {
    /**
     * One listener per ViewTreeObserver, keyed by its hash code, so views sharing an observer
     * share a listener.
     */
    val listeners = mutableMapOf<Int, ViewPreDrawListener>()

    /**
     * trackView(view) sets up the observer hash map and the ViewTreeObserver.OnPreDrawListener;
     * it returns true if the view should be captured
     * */
    fun trackView(view: View): Boolean {
        // Listeners are keyed by the hash code of the view's ViewTreeObserver.
        val listenerId = view.viewTreeObserver.hashCode()

        // A listener is only created and registered the first time an observer is seen; later
        // calls reuse it.
        val current =
            listeners[listenerId] ?: ViewPreDrawListener(view).also {
                if (view.isAttachedToWindow) {
                    view.viewTreeObserver.addOnPreDrawListener(it)
                } else {
                    view.addOnAttachStateChangeListener(AttachListener(view, it))
                }

                if (view.isAttachedToWindow) {
                    view.addOnAttachStateChangeListener(DetachListener(view, it, this, listenerId))
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(it)
                    listeners.remove(listenerId)
                }

                listeners[listenerId] = it
            }
        // True only when this view's hash code was pending and is now removed, so each recorded
        // pass allows one capture.
        return current.viewHashCodes.remove(view.hashCode())
    }
}
