/*
 * Given a view's rrweb id, drops that id's listener entry if the view is detached, resetting the
 * shared id counter to 10 once none remain; otherwise it attaches a detach cleanup listener.
 */
package com.amplitude

import android.view.View

class AttachStateListenerLambda(
    private val view: View,
    private val owner: ViewTreeBuilder2,
) : (Int) -> Unit {
    override fun invoke(rrwebId: Int) {
        if (!view.isAttachedToWindow) {
            val cache = owner.viewCache
            cache.listenersByView.value.remove(rrwebId)
            if (cache.listenersByView.value.isEmpty()) {
                IdGenerator.idCounter.value.set(10)
            }
        } else {
            view.addOnAttachStateChangeListener(
                DetachCleanupListener(view, owner, rrwebId),
            )
        }
    }
}
